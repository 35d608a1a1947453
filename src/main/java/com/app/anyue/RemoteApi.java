/*
 * Declares the server endpoints as a Retrofit interface. Each call returns an RxJava 1 Observable
 * of a BaseBean wrapping the endpoint's payload type, or Object where the payload is not read.
 * Paths have no leading slash, so Retrofit resolves them relative to its base URL. FormUrlEncoded
 * methods send @Field values as a form body; GET methods send @Query parameters in the URL. Calls
 * that need a login pass the token in a request header named token. Login, registration, SMS,
 * password recovery and the article list send no token.
 */
package com.app.anyue;

import com.app.anyue.base.BaseBean;
import com.app.anyue.bean.AueSchoolBean;
import com.app.anyue.bean.AvatarBean;
import com.app.anyue.bean.DeviceDetailBean;
import com.app.anyue.bean.DeviceListBean;
import com.app.anyue.bean.HomeDataBean;
import com.app.anyue.bean.MessageDetailBean;
import com.app.anyue.bean.MsgDetailBean;
import com.app.anyue.bean.MsgListBean;
import com.app.anyue.bean.UserInfoBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RemoteApi {
    /**
     * The Java parameter username is sent under the form name account.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseBean<UserInfoBean>> login(@Field("account") String username, @Field("password") String password);

    /**
     * type is sent as a plain integer form field. Its meaning is set by the server.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseBean<UserInfoBean>> register(@Field("captcha") String captcha, @Field("mobile") String username, @Field("password") String password, @Field("type") int type);

    /**
     * event and mobile are the only fields sent. No token is sent, so this works before login.
     */
    @FormUrlEncoded
    @POST("sms/send")
    Observable<BaseBean<Object>> getSMScode(@Field("event") String event, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("user/forget")
    Observable<BaseBean<Object>> forgetPW(@Field("captcha") String captcha, @Field("mobile") String username, @Field("password") String password);

    @GET("user/logout")
    Observable<BaseBean<Object>> logout(@Header("token") String token);

    @GET("user/index")
    Observable<BaseBean<UserInfoBean>> getUserInfo(@Header("token") String token);

    @FormUrlEncoded
    @POST("equip/add")
    Observable<BaseBean<Object>> addDevice(@Header("token") String token, @Field("physical") String physical);

    /**
     * Paged list. page and limit are passed through unchanged, and equiptype and type filter on
     * the server side.
     */
    @GET("equip/lists")
    Observable<BaseBean<DeviceListBean>> getDeviceList(@Header("token") String token, @Query("equiptype") int equiptype, @Query("limit") int limit, @Query("page") int page, @Query("type") int type);

    @GET("equip/detail")
    Observable<BaseBean<DeviceDetailBean>> getDeviceDetail(@Header("token") String token, @Query("equipment_id") int equipmentId);

    @FormUrlEncoded
    @POST("equip/alterName")
    Observable<BaseBean<Object>> editDevice(@Header("token") String token, @Field("equipment_id") int equipment_id, @Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("equip/del")
    Observable<BaseBean<Object>> deleteDevice(@Header("token") String token, @Field("equipment_id") int equipment_id);

    /**
     * Sends the target account and the device id. The token identifies the current owner.
     */
    @FormUrlEncoded
    @POST("equip/changeEquip")
    Observable<BaseBean<Object>> turnOverDevice(@Header("token") String token, @Field("account") String username, @Field("equipment_id") int equipment_id);

    @GET("equip/status")
    Observable<BaseBean<HomeDataBean>> getHomeData(@Header("token") String token, @Query("equiptype") int equiptype);

    /**
     * Paged list of abnormal records for one equipment_id, using the same limit and page scheme as
     * getDeviceList.
     */
    @GET("abnormal/lists")
    Observable<BaseBean<MsgListBean>> getMsgList(@Header("token") String token, @Query("equipment_id") int equipment_id, @Query("limit") int limit, @Query("page") int page);

    @FormUrlEncoded
    @POST("abnormal/remove")
    Observable<BaseBean<Object>> deleteMsg(@Header("token") String token, @Field("abnormal_id") int abnormal_id);

    @GET("abnormal/clear")
    Observable<BaseBean<Object>> clearMsg(@Header("token") String token);

    /**
     * Fetches detail through a POST form body rather than a GET query.
     */
    @FormUrlEncoded
    @POST("abnormal/detail")
    Observable<BaseBean<MessageDetailBean>> getMessageDetail(@Header("token") String token, @Field("abnormal_id") int abnormal_id);

    /**
     * Parameter order is new password first, then old; they map to the newpassword and password
     * fields.
     */
    @FormUrlEncoded
    @POST("user/resetpwd")
    Observable<BaseBean<Object>> modifyPW(@Header("token") String token, @Field("newpassword") String newpsw, @Field("password") String oldpsw);

    @FormUrlEncoded
    @POST("user/changemobile")
    Observable<BaseBean<Object>> bindPhone(@Header("token") String token, @Field("captcha") String code, @Field("mobile") String phone);

    @FormUrlEncoded
    @POST("user/addr")
    Observable<BaseBean<Object>> modifyAddr(@Header("token") String token, @Field("address") String address);

    @FormUrlEncoded
    @POST("user/unit")
    Observable<BaseBean<Object>> perfectDepartmentUserInfo(@Header("token") String token, @Field("unit_name") String unit_name, @Field("higher_unit") String higher_unit, @Field("group_name") String group_name);

    /**
     * Not form-encoded. The caller supplies the whole RequestBody, and the response carries an
     * AvatarBean.
     */
    @POST("avatar/upload")
    Observable<BaseBean<AvatarBean>> uploadFile(@Header("token") String token, @Body RequestBody body);

    @FormUrlEncoded
    @POST("user/avatar")
    Observable<BaseBean<Object>> modifyAvatar(@Header("token") String token, @Field("avatar") String avatar);

    /**
     * Posts the handling content for one record, identified by both the record id and the
     * equipment id.
     */
    @FormUrlEncoded
    @POST("abnormal/deal")
    Observable<BaseBean<Object>> handleMsg(@Header("token") String token, @Field("abmormal_id") int abnormal_id, @Field("equipment_id") int equipment_id, @Field("content") String content);

    /**
     * lat and lng are sent as strings, so any number formatting is up to the caller.
     */
    @FormUrlEncoded
    @POST("equip/alterAddress")
    Observable<BaseBean<Object>> setAddress(@Header("token") String token, @Field("equipment_id") int equipment_id, @Field("address") String address, @Field("lat") String lat, @Field("lng") String lng);

    @FormUrlEncoded
    @POST("equip/alterPosition")
    Observable<BaseBean<Object>> setPosition(@Header("token") String token, @Field("equipment_id") int equipment_id, @Field("install_position") String install_position);

    /**
     * Read-only counterpart of handleMsg: a GET with the same two ids as query parameters.
     */
    @GET("abnormal/dealLog")
    Observable<BaseBean<MsgDetailBean>> getMsgLogDetail(@Header("token") String token, @Query("abmormal_id") int abmormal_id, @Query("equipment_id") int equipment_id);

    /**
     * Public paged article list. Only limit and page are sent, with no token header.
     */
    @GET("article/lists")
    Observable<BaseBean<AueSchoolBean>> getAnyueSchoolList(@Query("limit") int limit, @Query("page") int page);
}

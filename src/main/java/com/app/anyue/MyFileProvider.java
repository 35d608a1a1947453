/*
 * Subclasses FileProvider with no changes, giving a separate provider class to declare.
 */
package com.app.anyue;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}

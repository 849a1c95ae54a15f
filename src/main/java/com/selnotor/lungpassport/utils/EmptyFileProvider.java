package com.selnotor.lungpassport.utils;

import androidx.core.content.FileProvider;

/**
 * The app's own FileProvider class, so its manifest entry cannot clash with a library's.
 */
public class EmptyFileProvider extends FileProvider {
}

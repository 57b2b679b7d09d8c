/*
 * Stands in for BigImageViewer's Glide view factory (com.github.piasy:GlideImageViewFactory), which
 * is not served here. It keeps the library's default views: still images go to the subsampling
 * view; animated content falls back to the base factory.
 */
package com.github.piasy.biv.view;

public class GlideImageViewFactory extends ImageViewFactory {
}

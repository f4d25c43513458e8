/*
 * Stand-in for android-gif-drawable's GifImageView, whose native library exists only for Android's
 * own machines (see README): a plain ImageView.
 */
package pl.droidsonroids.gif

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Unlike the library's view, this one never plays GIF animation.
 */
class GifImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)

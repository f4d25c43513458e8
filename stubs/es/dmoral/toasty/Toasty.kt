/* Stand-in for Toasty, which no registry serves (see README): a plain Toast. */
package es.dmoral.toasty

import android.content.Context
import android.widget.Toast

/**
 * Unlike Toasty's green, iconed success toast, this returns an unstyled plain Toast.
 */
object Toasty {
    fun success(context: Context, message: CharSequence, duration: Int): Toast = Toast.makeText(context, message, duration)
}

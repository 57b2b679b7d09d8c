/*
 * Class typed as an AmplitudaErrorListener whose body declares nothing of its own.
 */
package app.audio;

import linc.com.amplituda.callback.AmplitudaErrorListener;

public final class AmplitudaErrorHandler implements AmplitudaErrorListener {
}

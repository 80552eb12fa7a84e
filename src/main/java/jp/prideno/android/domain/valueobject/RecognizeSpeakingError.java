/*
 * Lists the ways a speech recognition attempt can fail and maps each one to a localized message;
 * Unknown shares the fallback message after the switch.
 */
package jp.prideno.android.domain.valueobject;

import android.content.Context;

import jp.prideno.android.R;

public enum  RecognizeSpeakingError {
  Cancel,
  RecognizeError,
  AudioError,
  NetworkError,
  ServerError,
  Unknown;

  /**
   * Each call reads the string through the given Context, so the text follows that Context's
   * resources.
   */
  public String getMessage(Context context) {
    switch (this) {
      case Cancel:
        return context.getString(R.string.peldato_error__cancel);
      case RecognizeError:
        return context.getString(R.string.peldato_error__recognize);
      case AudioError:
        return context.getString(R.string.peldato_error__audio);
      case NetworkError:
        return context.getString(R.string.peldato_error__network);
      case ServerError:
        return context.getString(R.string.peldato_error__server);
    }
    return context.getString(R.string.peldato_error__unknown);
  }
}

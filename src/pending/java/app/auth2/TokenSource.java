/*
 * Contract for reading a string token, observing it, and requesting refresh.
 */
package app.auth2;

import p9.i_2;

public interface TokenSource {
  i_2<String> observeToken();

  void    refreshToken();

  String  getToken();
}

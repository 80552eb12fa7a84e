/*
 * Translates numeric error codes into fixed name strings through a single switch.
 */
package sso;

public class ErrorCodes {

  /**
   * 指定のエラーコードの名前を返す。<br>
   * 該当のエラーコードが定義されていない場合は空文字を返す。
   */
  public static String toErrorName(int code) {
    String name = "";
    // Codes 100 through 110 and 999 have names; for example, 105 yields UNSUPPORTED_OPERATION. Any
    // other code, such as 111 or 0, matches no case and keeps the empty string.
    switch (code) {
      case 100:
        name = "OPERATION_CANCELED";
        break;
      case 101:
        name = "ILLEGAL_ARGUMENT";
        break;
      case 102:
        name = "NETWORK_ERROR";
        break;
      case 103:
        name = "SERVER_ERROR";
        break;
      case 104:
        name = "INVALID_KEY_STATE";
        break;
      case 105:
        name = "UNSUPPORTED_OPERATION";
        break;
      case 106:
        name = "EMPTY_ACCOUNT_LIST";
        break;
      case 107:
        name = "NOT_GRANTED_NEEDS_PERMISSION";
        break;
      case 108:
        name = "NOT_SUPPORT_SDK_VERSION";
        break;
      case 109:
        name = "SSO_NOT_AVAILABLE";
        break;
      case 110:
        name = "CANT_RECEIVE_ADD_ACCOUNT_RESULT";
        break;
      case 999:
        name = "UNKNOWN";
        break;
    }
    return name;
  }
}

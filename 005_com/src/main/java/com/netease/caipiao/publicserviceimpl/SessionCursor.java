/*
 * Exposes the logged-in user's session through the CursorBase cursor methods. getString maps each
 * column index to a session, account manager or circle-info value. getInt returns the session
 * state for any column.
 */
package com.netease.caipiao.publicserviceimpl;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.UserSession;
import com.netease.urs.account.AccountManager;

class SessionCursor extends CursorBase {
  final TestProvider provider;
  /**
   * Eleven columns, indexes 0 to 10. Their order must match the index branches in getString.
   */
  String[] columnNames = { "user", "id", "token", "session", "state", "avatar_flag", "circle_userid", "user_icon", "iamge_maxsize", "image_zipsize",
      "level" };

  SessionCursor(TestProvider provider) {
    this.provider = provider;
  }

  @Override
  public String getString(int index) {
    final UserSession userSession = AppState.getInstance().getUserSession();
    // Without a session, every column reads null.
    if (userSession == null) {
      return null;
    } else if (index == 0) {
      return userSession.getAccount();
    } else if (index == 1) {
      // The id and token columns come from AccountManager, not from the session object.
      return AccountManager.getInstance().getProductId();
    } else if (index == 2) {
      return AccountManager.getInstance().getToken();
    } else if (index == 3) {
      return userSession.getId();
    } else if (index == 4) {
      // Concatenating with an empty string turns the numeric fields into text. For example, a
      // state of 1 becomes "1".
      return "" + userSession.getState();
    } else if (index == 5) {
      return "" + userSession.getCircleInfo().getAvatarFlag();
    } else if (index == 6) {
      return "" + userSession.getCircleInfo().getUserId();
    } else if (index == 7) {
      return userSession.getCircleInfo().getAvatarUrl();
    } else if (index == 8) {
      return "" + userSession.getCircleInfo().getImageMaxSize();
    } else if (index == 9) {
      return "" + userSession.getCircleInfo().getImageZipRate();
    } else if (index == 10) {
      return "" + userSession.getCircleInfo().getLevel();
    }
    // Any index outside 0 to 10 gives null.
    return null;
  }

  @Override
  public String[] getColumnNames() {
    return columnNames;
  }

  @Override
  public int getInt(int index) {
    final UserSession userSession = AppState.getInstance().getUserSession();
    // The index is ignored. It gives -1 when there is no session, otherwise the session state.
    return userSession == null ? -1 : userSession.getState();
  }
}

// Part of the auto-update replacement (see Checker): what the app hears from the update check.
package com.app2u.autoupdate;

public interface AutoUpdateListener {

    enum DialogButton { YES, NO }

    void OnDialogClick(DialogButton btn);

    void OnAttributeSet(String att, String val);
}

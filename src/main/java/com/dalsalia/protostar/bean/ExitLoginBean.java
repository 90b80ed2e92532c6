/*
 * Carries whether logging out succeeded. The only constructor takes that flag, so the class has no
 * no-argument constructor.
 */
package com.dalsalia.protostar.bean;

public class ExitLoginBean {
    private boolean isExitSuccess;

    public ExitLoginBean(boolean isExitSuccess) {
        this.isExitSuccess = isExitSuccess;
    }

    public boolean isExitSuccess() {
        return isExitSuccess;
    }

    public void setExitSuccess(boolean exitSuccess) {
        isExitSuccess = exitSuccess;
    }
}

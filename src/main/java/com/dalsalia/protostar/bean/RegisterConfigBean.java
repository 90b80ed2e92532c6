/*
 * Registration result returned as an RBResponse: whether the user is new, the register path, a
 * bind-phone prompt code and a pop type, all in private fields with accessors.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

public class RegisterConfigBean extends RBResponse {

    /**
     * The accessors are isNewUser and setNewUser, so bean introspection sees a property named
     * newUser, not isNewUser.
     */
    private boolean isNewUser;
    private int registerPath;
    private int needBindPhone;// 是否需要二次弹窗「1:不需要弹窗再次提示,2成功绑定微信,3:成功绑定手机,4:成功绑定微信和手机,5:不满足绑定微信的渠道,6:已绑定手机和微信」
    private int popType;


    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public int getRegisterPath() {
        return registerPath;
    }

    public void setRegisterPath(int registerPath) {
        this.registerPath = registerPath;
    }

    public int getNeedBindPhone() {
        return needBindPhone;
    }

    public void setNeedBindPhone(int needBindPhone) {
        this.needBindPhone = needBindPhone;
    }

    public int getPopType() {
        return popType;
    }

    public void setPopType(int popType) {
        this.popType = popType;
    }
}

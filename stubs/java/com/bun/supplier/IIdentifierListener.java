// Plain stand-in for com.bun.supplier.IIdentifierListener, the OAID result the app implements. The
// stand-in MdidSdkHelper answers it with "not supported".
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

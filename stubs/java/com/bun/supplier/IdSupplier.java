// Plain stand-in for com.bun.supplier.IdSupplier, the device ids the MSA OAID SDK hands to
// IIdentifierListener.OnSupport.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}

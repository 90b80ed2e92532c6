/*
 * Unwraps a Result: errCode 0 returns its data, while codes 1003 and 80003 first call
 * TransformUtils.refreshToken and then fall through, like every other code, to throw a
 * ServerException with the code and description.
 */
package com.dalsalia.protostar.net.rx;

import com.dalsalia.protostar.net.bean.Result;
import com.dalsalia.protostar.net.exception.ServerException;

import io.reactivex.functions.Function;

class ServerResultFunc<T> implements Function<Result<T>, T>{

    @Override
    public T apply(Result<T> wrapperResponse) throws Exception {
        switch (wrapperResponse.getErrCode()){
            case 0:
                return wrapperResponse.getData();
            case 1003:
            case 80003:
                TransformUtils.refreshToken();
            default:
        }

        throw new ServerException(wrapperResponse.getErrCode(), wrapperResponse.getErrDesc());
    }
}

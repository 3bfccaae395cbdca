package org.devio.takephoto.permission;

import org.devio.takephoto.app.TakePhoto;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the TakePhoto library's (org.devio.takephoto) permission proxy. The real one checks
 * permissions before each call; this one only forwards every call to the bound TakePhoto.
 */
public class TakePhotoInvocationHandler implements InvocationHandler {

    private TakePhoto delegate;

    public static TakePhotoInvocationHandler of(TakePhoto.TakeResultListener listener) {
        return new TakePhotoInvocationHandler();
    }

    /** Returns a proxy implementing TakePhoto that calls delegate. */
    public Object bind(TakePhoto delegate) {
        this.delegate = delegate;
        return Proxy.newProxyInstance(TakePhoto.class.getClassLoader(), new Class<?>[]{TakePhoto.class}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}

/*
 * Keeps a non-null BluetoothDevice and, once at class initialisation, looks up by reflection the
 * BluetoothDevice methods for RFCOMM socket creation and for setting a PIN or passkey, plus a
 * BluetoothSocket constructor. Both lookup helpers swallow every exception and return null, so
 * each cached member is null on a platform whose class lacks that exact signature.
 */
package com.dralero.mpos.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class BluetoothReflector {
    public final BluetoothDevice device;

    public BluetoothReflector(BluetoothDevice device) {
        // Failing fast here keeps the public final device field non-null for the object's whole
        // life.
        if (device == null) {
            throw new NullPointerException();
        }
	this.device = device;
    }

    private static Method findMethod(Class<?> clz, String name, Class<?>[] param) {
        Method _m = null;
        try {
            // getMethod sees only public members; a missing method or a SecurityException is
            // caught and leaves _m null.
            _m = clz.getMethod(name, param);
        } catch (Exception ignore) { }
        return _m;
    }

    private static Constructor<?> findConstructor(Class<?> clz, Class<?>[] param) {
        Constructor<?> _c = null;
        try {
            // getDeclaredConstructor also finds non-public constructors, hence the setAccessible
            // call; a failure there also ends in null.
            _c = clz.getDeclaredConstructor(param);
            if (!_c.isAccessible()) {
                _c.setAccessible(true);
            }
        } catch (Exception ignore) {
            _c = null;
        }
        return _c;
    }

    /* PRIVATE_FIELDS */

    private static final Method createRfcommSocketMethod =
	findMethod(BluetoothDevice.class, "createRfcommSocket", new Class<?>[] { int.class });
    private static final Method createInsecureRfcommSocketMethod =
        findMethod(BluetoothDevice.class, "createInsecureRfcommSocket", new Class<?>[] { int.class });
    private static final Method setPinMethod =
        findMethod(BluetoothDevice.class, "setPin", new Class<?>[] { byte[].class });
    private static final Method setPasskeyMethod =
        findMethod(BluetoothDevice.class, "setPasskey", new Class<?>[] { int.class });
    private static final Constructor<?> socketConstructor =
        findConstructor(BluetoothSocket.class, new Class<?>[] {int.class,int.class,boolean.class,boolean.class, BluetoothDevice.class,int.class, ParcelUuid.class});
}

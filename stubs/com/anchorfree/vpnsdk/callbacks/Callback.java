/* Stand-in for the VPN SDK's VPN callback (see README: no VPN tunnel can run here). */
package com.anchorfree.vpnsdk.callbacks;

import com.anchorfree.vpnsdk.exceptions.VpnException;

public interface Callback<T> {
    void success(T t);

    void failure(VpnException e);
}

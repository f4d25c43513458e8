/* Stand-in for the VPN SDK's backend callback (see README: no VPN backend can run here). */
package com.anchorfree.partner.api.callback;

import com.anchorfree.partner.exceptions.PartnerRequestException;

public interface Callback<T> {
    void success(T t);

    void failure(PartnerRequestException error);
}

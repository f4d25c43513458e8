/* Stand-in for the VPN SDK's VPN error (see README). */
package com.anchorfree.vpnsdk.exceptions

class VpnException(message: String) : Exception(message)

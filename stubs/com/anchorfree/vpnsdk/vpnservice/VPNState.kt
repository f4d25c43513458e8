/* Stand-in for the VPN SDK's connection states (see README). */
package com.anchorfree.vpnsdk.vpnservice

enum class VPNState { IDLE, CONNECTING_CREDENTIALS, CONNECTING_VPN, CONNECTED }

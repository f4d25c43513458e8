/* Stand-in for the VPN SDK's session status (see README): the addresses the session goes out from. */
package com.anchorfree.sdk

class SessionInfo(val connectionStatus: ConnectionStatus) {
    class ConnectionStatus(val successInfo: List<ConnectionInfo>)

    class ConnectionInfo(val ip: String)
}

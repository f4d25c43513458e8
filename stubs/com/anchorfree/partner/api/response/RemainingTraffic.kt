/* Stand-in for the VPN SDK's answer on the traffic left (see README). */
package com.anchorfree.partner.api.response

class RemainingTraffic(val isUnlimited: Boolean, val trafficUsed: Long, val trafficLimit: Long)

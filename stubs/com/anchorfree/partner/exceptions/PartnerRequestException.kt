/* Stand-in for the VPN SDK's backend error (see README). */
package com.anchorfree.partner.exceptions

class PartnerRequestException(message: String?) : Exception(message)

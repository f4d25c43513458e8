package com.zentetro.fastvpn.thorvpn

/**
 * The subscription flags: while any of them is set, no ad is made or shown. They start false.
 */
object Config {
    /**
     * These are plain globals and not persisted; the tests reset ads_subscription after each test.
     */
    var ads_subscription = false
    var all_subscription = false
    var vip_subscription = false
}

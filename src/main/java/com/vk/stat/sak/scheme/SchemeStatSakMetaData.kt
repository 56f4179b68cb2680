/*
 * Exposes a fixed revision identifier for the scheme as a compile-time constant.
 */
package com.vk.stat.sak.scheme

object SchemeStatSakMetaData {
    const val REVISION = "3d62e74cfb040cd0e3d317f9aca98260b6a388ed"
}

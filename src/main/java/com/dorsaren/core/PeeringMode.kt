package com.dorsaren.core

/**
 * Whether the script shares segments with peers.
 */
data class PeeringMode(val enabled: Boolean)

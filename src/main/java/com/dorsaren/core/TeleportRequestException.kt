package com.dorsaren.core

import java.io.IOException

class TeleportRequestException(message: String?, cause: Throwable? = null) : IOException(message, cause)

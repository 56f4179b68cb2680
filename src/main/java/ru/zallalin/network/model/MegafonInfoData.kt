package ru.zallalin.network.model

/**
 * The operator block of the TV library's sign-in answer; no caller reads its fields.
 */
class MegafonInfoData

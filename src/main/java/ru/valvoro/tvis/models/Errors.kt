package ru.valvoro.tvis.models

/**
 * Errors of a TVIS ad, each with its VAST error code for the [ERRORCODE] macro.
 */
sealed class VastError(val code: Int, message: String) : Exception(message)

class XmlParsingError : VastError(100, "XML parsing error")
class VastValidationError : VastError(101, "VAST schema validation error")
class RequestErrorOrTimeout : VastError(301, "Timeout of VAST URI provided in Wrapper")
class WrapperNestingLimitError : VastError(302, "Wrapper limit reached")
class EmptyVastError : VastError(303, "No VAST response after one or more Wrappers")
class UnableFetchNonLinearAds : VastError(502, "Unable to fetch NonLinearAds/NonLinear resource")
class CouldNotFindNonLinearResourceWithSupportedType : VastError(503, "Couldn't find NonLinear resource with supported type")
class UndefinedError : VastError(900, "Undefined error")
class GeneralVpaidError : VastError(901, "General VPAID error")

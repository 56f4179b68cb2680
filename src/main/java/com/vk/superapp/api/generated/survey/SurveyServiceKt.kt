package com.vk.superapp.api.generated.survey

/**
 * Factory with the interface's name; the instance uses every default method body as it is.
 */
fun SurveyService(): SurveyService = object : SurveyService {}

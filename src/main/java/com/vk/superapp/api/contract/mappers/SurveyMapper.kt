package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.survey.dto.SurveyGetSurveyDataResponseDto
import com.vk.superapp.api.dto.survey.SurveyData

class SurveyMapper {
    fun mapToSurveyData(from: SurveyGetSurveyDataResponseDto): SurveyData =
        SurveyData(match = from.match, script = from.iframeScript)
}

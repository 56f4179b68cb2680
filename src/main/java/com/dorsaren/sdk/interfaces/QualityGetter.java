package com.dorsaren.sdk.interfaces;

import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;

public interface QualityGetter {
    Quality getQuality(Segment segment);
}

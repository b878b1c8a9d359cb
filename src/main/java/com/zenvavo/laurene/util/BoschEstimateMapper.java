/*
 * Adapts BoschMeasurementHandler.mapEstimate to the raw Function interface; inputs must be
 * Strings, or the cast throws ClassCastException.
 */
package com.zenvavo.laurene.util;

import java.util.function.Function;

public final class BoschEstimateMapper implements Function {
    public final BoschMeasurementHandler handler;

    public BoschEstimateMapper(BoschMeasurementHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object apply(Object obj) {
        return BoschMeasurementHandler.mapEstimate(handler, (String) obj);
    }
}

/*
 * Adapts BoschMeasurementHandler.mapLength to the raw Function interface; inputs must be Strings,
 * or the cast throws ClassCastException.
 */
package com.zenvavo.laurene.util;

import java.util.function.Function;

public final class BoschLengthMapper implements Function {
    public final BoschMeasurementHandler handler;

    public BoschLengthMapper(BoschMeasurementHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object apply(Object obj) {
        return BoschMeasurementHandler.mapLength(handler, (String) obj);
    }
}

/*
 * Adapts BoschMeasurementHandler.mapVolume to the raw Function interface; inputs must be Strings,
 * or the cast throws ClassCastException.
 */
package com.zenvavo.laurene.util;

import java.util.function.Function;

public final class BoschVolumeMapper implements Function {
    public final BoschMeasurementHandler handler;

    public BoschVolumeMapper(BoschMeasurementHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object apply(Object obj) {
        return BoschMeasurementHandler.mapVolume(handler, (String) obj);
    }
}

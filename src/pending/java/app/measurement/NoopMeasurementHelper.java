/*
 * Measurement component that reports itself disabled and holds no state.
 */
package app.measurement;

public final class NoopMeasurementHelper extends MeasurementBase {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    protected NoopMeasurementHelper() {
        super(null);
    }
}

package unnamed;

/**
 * Type 32 matches the VTG bit in the result mask of NmeaParser, which builds these from $GPVTG.
 */
public final class CourseOverGround
extends GpsSentence {
    public double course;
    public double magneticCourse;
    public double speedKnots;
    public double speedKmh;

    public CourseOverGround() {
        this.type = (short)32;
    }

    @Override
    public final String toString() {
        return new StringBuffer().append("Course:").append(this.course).append("\n").append("Magnetic Course:").append(this.magneticCourse).append("\n").append("SpeedKm").append(this.speedKmh).append("\n").append("SpeedKnot:").append(this.speedKnots).append("\n").toString();
    }
}

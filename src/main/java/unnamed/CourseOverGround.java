/*
 * Holds one VTG course-over-ground record built by NmeaParser: true and magnetic course plus speed
 * in knots and km/h, tagged with type 32.
 */
package unnamed;

public final class CourseOverGround
extends GpsSentence {
    public double course;
    public double magneticCourse;
    public double speedKnots;
    public double speedKmh;

    public CourseOverGround() {
        this.type = 32;
    }

    @Override
    public final String toString() {
        return "Course:" + this.course + "\n" + "Magnetic Course:" + this.magneticCourse + "\n" + "SpeedKm" + this.speedKmh + "\n" + "SpeedKnot:" + this.speedKnots + "\n";
    }
}

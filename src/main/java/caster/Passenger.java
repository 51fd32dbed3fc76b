/*
 * Carries a passenger's id, origin floor and destination floor, which are fixed after
 * construction, and derives the travel direction from them.
 */
package caster;

public class Passenger {
    private int id;
    private int from;
    private int to;

    public Passenger(int id, int from, int to) {
        this.id = id;
        this.from = from;
        this.to = to;
    }

    public int getId() {
        return id;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    /**
     * True means up; equal floors count as down.
     */
    public boolean getDirection() {
        return to > from;
    }
}

/*
 * Tests the two pick rules of the shared WaitingLine singleton: nearest origin with ties going to
 * the earliest put, and same-direction passengers at or ahead of the lift.
 */
package caster;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

class WaitingLineTest {
    private final WaitingLine line = WaitingLine.getWaitingLine();

    @AfterEach
    void emptyLine() {
        // Drains whatever a test left behind, because the singleton outlives each test.
        while (line.getLiftPassenger(1, true) != null || line.getLiftPassenger(15, false) != null) {
        }
    }

    @Test
    void firstPassengerIsNearestOriginAndEarliestOnTies() {
        Passenger far = new Passenger(1, 12, 2);
        Passenger above = new Passenger(2, 7, 1);
        Passenger below = new Passenger(3, 3, 8);
        line.putPassenger(far);
        line.putPassenger(above);
        line.putPassenger(below);
        // At floor 5, origins 7 and 3 are both 2 floors away, so the one put first wins. Origin 12
        // is 7 away and comes last.
        assertSame(above, line.getFirstPassenger(5));
        assertSame(below, line.getFirstPassenger(5));
        assertSame(far, line.getFirstPassenger(5));
    }

    @Test
    void liftPassengerGoesTheSameWayAtOrAheadOfTheFloor() {
        line.putPassenger(new Passenger(1, 2, 9));
        line.putPassenger(new Passenger(2, 8, 1));
        Passenger upAtFloor = new Passenger(3, 5, 6);
        Passenger downAhead = new Passenger(4, 4, 1);
        line.putPassenger(upAtFloor);
        line.putPassenger(downAhead);
        // Going up from floor 5, only passenger 3 qualifies. Going down from floor 5, passenger 4
        // at floor 4 is ahead, while passenger 2 at floor 8 is behind.
        assertSame(upAtFloor, line.getLiftPassenger(5, true));
        assertNull(line.getLiftPassenger(5, true));
        assertSame(downAhead, line.getLiftPassenger(5, false));
        assertNull(line.getLiftPassenger(5, false));
    }
}

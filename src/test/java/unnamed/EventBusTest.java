/*
 * Registers listeners on the single EventBus and posts events to them. Each listener records its
 * name, its priority and the event's first argument in seen, so the order of that list shows the
 * order of delivery. Every registered listener is also kept in registered, and unregister removes
 * them all after each test. The tests check that only listeners of the posted name are reached,
 * that higher priorities come first, that an abort stops delivery, and that a listener using the
 * task-style methods still gets the payload.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    private final List<String> seen = new ArrayList<>();
    private final List<EventListener> registered = new ArrayList<>();

    private EventListener listen(final String name, final int priority, final boolean abort) {
        EventListener listener = new EventListener() {
            @Override
            public String getEventName() {
                return name;
            }

            @Override
            public int getPriority() {
                return priority;
            }

            @Override
            public void onEvent(Event event) {
                seen.add(name + priority + ":" + event.getArgs()[0]);
                // The abort flag is set on the shared event. When it is true, the bus stops before
                // any listener of lower priority.
                event.aborted = abort;
            }
        };
        EventBus.getInstance().register(listener);
        registered.add(listener);
        return listener;
    }

    /**
     * The bus is one shared instance. Without this, the listeners of one test would receive the
     * events of the next.
     */
    @After
    public void unregister() {
        for (EventListener listener : registered) {
            EventBus.getInstance().unregister(listener);
        }
    }

    @Test
    public void postReachesTheListenersOfThatNameByPriority() {
        listen("scan", 1, false);
        listen("scan", 5, false);
        listen("other", 9, false);

        EventBus.getInstance().post(new Event("scan", "done"));

        // Priority 5 runs before priority 1, and the "other" listener is never reached.
        assertEquals(List.of("scan5:done", "scan1:done"), seen);
    }

    @Test
    public void anAbortedEventStopsAtTheListenerThatAbortedIt() {
        listen("scan", 5, true);
        listen("scan", 1, false);

        EventBus.getInstance().post(new Event("scan", "done"));

        // The priority 1 listener never runs, because the priority 5 listener aborted the event
        // first.
        assertEquals(List.of("scan5:done"), seen);
    }

    @Test
    public void aListenerAnsweringToAnAliasNameGetsThePayloadWrittenUnderAnotherName() {
        final List<Object[]> got = new ArrayList<>();
        // This listener overrides getTaskName and execute, not getEventName and onEvent, and must
        // still be matched and called.
        EventListener listener = new EventListener() {
            @Override
            public String getTaskName() {
                return "boot";
            }

            @Override
            public void execute(Event event) {
                got.add(event.getParams());
            }
        };
        EventBus.getInstance().register(listener);
        registered.add(listener);
        Event event = new Event("boot");
        // The payload is set through the data field. The listener reads it back through getParams.
        event.data = new Object[]{"written as data"};

        EventBus.getInstance().post(event);

        assertEquals(1, got.size());
        assertArrayEquals(new Object[]{"written as data"}, got.get(0));
    }
}

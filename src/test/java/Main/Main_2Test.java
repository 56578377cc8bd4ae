/*
 * Checks Main_2 only through the lines that are printed. Each test gets a new Server that loads
 * and enables the plugin, with only Alice opped. The type helper clears the log, sends its lines
 * in order and then advances the scheduler, so a poll result shows up only in the call whose ticks
 * reach its due tick.
 */
package Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Main_2 as the stand-in server loads it from plugin.yml, seen in what the console and players receive. */
class Main_2Test {
    private static final String PREFIX = "§6Umfrage §8● ";
    /**
     * Console and player senders all print to this one buffer, so it keeps their messages in the
     * order they were sent.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void load() throws Exception {
        server = new Server(getClass().getClassLoader(), new PrintStream(log, true));
        // Only opped players pass hasPermission, so Bob's /umfrage is refused.
        server.type("op Alice");
    }

    private List<String> type(long ticks, String... lines) {
        // Clearing the log here keeps the enable banner and the output of earlier calls out of the
        // returned lines.
        log.reset();
        for (String line : lines) {
            server.type(line);
        }
        server.getScheduler().advance(ticks);
        return log.toString().lines().toList();
    }

    @Test
    void enablePrintsBanner() {
        assertTrue(log.toString().contains("[Console] §cDeveloped by §6ExampleDev"));
    }

    @Test
    void pollBroadcastsQuestion() {
        assertTrue(type(0, "Alice /umfrage &aPizza oder Pasta?").contains("[Console] §7Die Umfrage lautet: §e §aPizza oder Pasta? "));
    }

    @Test
    void refusalsStartNoPoll() {
        assertEquals(List.of("[Alice] " + PREFIX + "§cBenutze: §b<§c/Umfrage§b> §b<§cFrage§b>", "[Bob] " + PREFIX
                + "§cDazu hast du keine Permissions!", "[Console] /ja"), type(1200, "Alice /umfrage", "Bob /umfrage Frage", "/ja"));
    }

    @Test
    void eachPlayerVotesOncePerPoll() {
        // Bob and Dave give Ja 2 and Carol gives Nein 1. The second votes of Bob and Carol leave
        // the counts unchanged, and Dave's /JA counts because the command name is lower-cased
        // before lookup.
        assertTrue(type(1200, "Alice /umfrage Frage", "Bob /ja", "Carol /nein", "Dave /JA", "Bob /nein", "Carol /ja")
                .containsAll(List.of("[Bob] " + PREFIX + "§7Man kann nur einmal abstimmen!", "[Console] §eJa: §a 2 §eStimme(n)", "[Console] §eNein: §c 1 §eStimme(n)",
                        "[Console] §7Die Mehrheit hat für §aJA §7abgestimmt!")));
    }

    @Test
    void resultComesAfter1200Ticks() {
        type(600, "Alice /umfrage Frage");
        // The poll restarted at tick 600 is due at tick 1800. The 1199 ticks here only reach tick
        // 1799, and the single tick in the next call reaches 1800.
        assertFalse(type(1199, "Alice /umfrage Frage", "Bob /nein").contains("[Console] §7Die Umfrage ist vorbei!"));
        assertTrue(type(1).containsAll(List.of("[Bob] §7Die Umfrage ist vorbei!", "[Console] §7Die Mehrheit hat für §cNEIN §7abgestimmt!")));
    }

    @Test
    void pollIsResetAfterResultAndAtStart() {
        type(1200, "Alice /umfrage Frage", "Bob /ja");
        // Bob may vote again after the first result. The /umfrage typed after his vote resets the
        // count, so Ja stays at 0 and the poll ends in a tie.
        assertTrue(type(1200, "Bob /ja", "Alice /umfrage Frage").containsAll(List.of("[Bob] " + PREFIX + "§7Du hast für §aJA §7abgestimmt!",
                "[Console] §eJa: §a 0 §eStimme(n)", "[Console] §7Es haben gleich viele für §aJA §6und §cNEIN §7abgestimmt!")));
    }
}

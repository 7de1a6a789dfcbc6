/*
 * Drives the sound instructor and manager. Each test writes a track of semicolon-terminated
 * instructions to a temp file, builds a SoundManager on it for a location or for players, starts
 * it and advances scheduler ticks. It then reads the ordered sound log that the world or each
 * player keeps. INIT sets the channel count and TIME the length in ticks. Parse and lookup errors
 * are printed rather than thrown, so tests capture standard error. Cases that may still be playing
 * get a fresh world so that their logs stay apart.
 */
package me.seldefen.api.sound;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import me.seldefen.api.sound.core.Plugin;
import me.seldefen.api.sound.sfx.Instruction;
import me.seldefen.api.sound.sfx.InstructionType;
import me.seldefen.api.sound.sfx.Instructor;
import me.seldefen.api.sound.sfx.SoundManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrackTest {

    /**
     * JUnit gives each test a new empty folder, so track files never carry over between tests.
     */
    @TempDir
    File folder;

    /**
     * A new instance per test gives each test an empty sound log.
     */
    World world = new World("world");
    Location location = new Location(world, 0, 64, 0);

    @BeforeAll
    static void enable() {
        Bukkit.getServer().enablePlugins();
    }

    /**
     * Each string becomes one line of a new, uniquely named file, so several tracks in one test do
     * not clash.
     */
    Instructor track(String... lines) throws IOException {
        File file = File.createTempFile("track", ".txt", folder);
        Files.write(file.toPath(), Arrays.asList(lines));
        return new Instructor(file);
    }

    /**
     * Each call runs only the tasks due on that one tick, so a started manager advances one track
     * tick per call.
     */
    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Bukkit.getServer().getScheduler().tick();
    }

    /**
     * Errors in parsing and playing are printed, not thrown, so tests match the exception name in
     * this output.
     */
    static String stderr(Runnable runnable) {
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            runnable.run();
        } finally {
            System.setErr(old);
        }
        return out.toString();
    }

    // With one channel that is never muted, each track tick plays one sound (blank where none was set): its index is the tick.
    static List<Integer> ticksOf(List<String> sounds, String sound) {
        List<Integer> ticks = new ArrayList<Integer>();
        // Matching the sound followed by a space keeps a name like a from matching ab.
        for (int i = 0; i < sounds.size(); i++) if (sounds.get(i).startsWith(sound + " ")) ticks.add(i);
        return ticks;
    }

    @Test
    void enablesThePlugin() {
        assertNotNull(Plugin.getInstance());
    }

    /**
     * INIT 3 gives 3 channels and TIME 7 a duration of 7. A missing file prints
     * SoundFileNotFoundException yet still yields an Instructor, whose manager plays nothing over
     * three ticks.
     */
    @Test
    void readsChannelsAndLengthAndPlaysNothingForAMissingFile() throws IOException {
        SoundManager manager = new SoundManager(track("INIT 3;", "TIME 7;", "PLAY CHANNEL0 a 1 1 0;"), location);
        assertEquals(3, manager.getChannel().length);
        assertEquals(7, manager.getDuration());

        // The one-element array lets the lambda hand back the instance it creates.
        final Instructor[] missing = new Instructor[1];
        assertTrue(stderr(() -> missing[0] = new Instructor(new File(folder, "missing.txt"))).contains("SoundFileNotFoundException"));
        new SoundManager(missing[0], location).start();
        tick(3);
        assertTrue(world.getSounds().isEmpty());
    }

    @Test
    void parsesInstructionsAndPrintsTheirErrors() throws IOException {
        // START_LOOP fields in order: channel, sound, volume, pitch, tick, duration, delay.
        Instruction loop = new Instruction("START_LOOP CHANNEL1 a 0.5 2 3 4 5;");
        assertEquals(InstructionType.START_LOOP, loop.getType());
        assertEquals(1, loop.getChannelID());
        assertEquals("a", loop.getSound());
        assertEquals(0.5f, loop.getVolume());
        assertEquals(2f, loop.getPitch());
        assertEquals(3, loop.getTick());
        assertEquals(4, loop.getDuration());
        assertEquals(5, loop.getDelay());

        // A missing semicolon gives UNKNOWN, too few arguments an empty sound, and a non-number or
        // an unnumbered channel a zero, each with its error printed.
        assertTrue(stderr(() -> assertEquals(InstructionType.UNKNOWN, new Instruction("PLAY CHANNEL0 a 1 1 0").getType())).contains("InstructionSyntaxException"));
        assertTrue(stderr(() -> assertEquals("", new Instruction("PLAY CHANNEL0 a 1 0;").getSound())).contains("InstructionArgumentLengthException"));
        assertTrue(stderr(() -> assertEquals(0f, new Instruction("PLAY CHANNEL0 a loud 1 0;").getVolume())).contains("InstructionArgumentException"));
        assertTrue(stderr(() -> assertEquals(0, new Instruction("MUTE CHANNEL 2;").getChannelID())).contains("InstructionArgumentException"));

        // CHANNEL3 does not exist with one channel, so it prints ChannelNotFoundException and is
        // skipped, while a still plays at tick 1; entry 0 is the blank for tick 0.
        SoundManager manager = new SoundManager(track("INIT 1;", "TIME 2;", "PLAY CHANNEL3 b 1 1 0;", "PLAY CHANNEL0 a 1 1 1;"), location);
        manager.start();
        assertTrue(stderr(() -> tick(2)).contains("ChannelNotFoundException"));
        assertEquals(Arrays.asList(1), ticksOf(world.getSounds(), "a"));
        assertTrue(ticksOf(world.getSounds(), "b").isEmpty());
    }

    @Test
    void playsAtALocationEachSoundAtItsTick() throws IOException {
        // Two channels over 3 ticks give 6 entries, one per channel per tick, at index tick times
        // 2 plus channel: a at tick 0 on channel 0 is entry 0, and b at tick 2 on channel 1 is
        // entry 5.
        SoundManager manager = new SoundManager(track("INIT 2;", "TIME 3;", "PLAY CHANNEL0 a 1 1 0;", "PLAY CHANNEL1 b 0.5 2 2;"), location);
        manager.start();
        tick(5);
        assertEquals(6, world.getSounds().size());
        assertEquals("a 1.0 1.0", world.getSounds().get(0));
        assertEquals("b 0.5 2.0", world.getSounds().get(5));
    }

    /**
     * A list and a set both work; each player hears only the sounds of managers it belongs to, and
     * the world hears none.
     */
    @Test
    void playsToPlayersThroughAListAndACollection() throws IOException {
        Player first = new Player("first", new Location(world, 1, 64, 1)), second = new Player("second", new Location(world, 2, 64, 2));
        new SoundManager(track("INIT 1;", "TIME 1;", "PLAY CHANNEL0 a 1 1 0;"), Collections.singletonList(first)).start();
        new SoundManager(track("INIT 1;", "TIME 1;", "PLAY CHANNEL0 b 1 1 0;"), new HashSet<Player>(Arrays.asList(first, second))).start();
        tick(2);
        assertEquals(Arrays.asList("a 1.0 1.0", "b 1.0 1.0"), first.getSounds());
        assertEquals(Arrays.asList("b 1.0 1.0"), second.getSounds());
        assertTrue(world.getSounds().isEmpty());
    }

    @Test
    void loopsStopsMutesAndBreaks() throws IOException {
        // A loop starting at tick 0 with duration 6 and delay 2 is expected at ticks 3, 5 and 7; a
        // STOP_LOOP at tick 4 leaves only 3.
        new SoundManager(track("INIT 1;", "TIME 9;", "START_LOOP CHANNEL0 l 1 1 0 6 2;"), location).start();
        tick(10);
        assertEquals(Arrays.asList(3, 5, 7), ticksOf(world.getSounds(), "l"));

        World stopped = new World("stopped");
        new SoundManager(track("INIT 1;", "TIME 9;", "START_LOOP CHANNEL0 l 1 1 0 6 2;", "STOP_LOOP CHANNEL0 4;"), new Location(stopped, 0, 0, 0)).start();
        tick(10);
        assertEquals(Arrays.asList(3), ticksOf(stopped.getSounds(), "l"));

        World muted = new World("muted");
        // Tick 0 plays a, tick 1 is muted and logs nothing, tick 2 logs a blank, and tick 3 plays
        // a, giving three entries over four ticks.
        new SoundManager(track("INIT 1;", "TIME 4;", "PLAY CHANNEL0 a 1 1 0;", "PLAY CHANNEL0 a 1 1 1;", "MUTE CHANNEL0 1;", "UNMUTE CHANNEL0 2;", "PLAY CHANNEL0 a 1 1 3;"), new Location(muted, 0, 0, 0)).start();
        tick(5);
        assertEquals(Arrays.asList("a 1.0 1.0", " 1.0 1.0", "a 1.0 1.0"), muted.getSounds()); // tick 1 muted: nothing played

        World broken = new World("broken");
        // BREAK 2 ends the run after 3 entries although TIME is 9. After reset and a new start,
        // two ticks play ticks 0 and 1, and stop makes the next five ticks add nothing. So a sits
        // at log indexes 0 and 3, with 5 entries in all.
        SoundManager manager = new SoundManager(track("INIT 1;", "TIME 9;", "PLAY CHANNEL0 a 1 1 0;", "BREAK 2;"), new Location(broken, 0, 0, 0));
        manager.start();
        tick(10);
        assertEquals(3, broken.getSounds().size());
        manager.reset();
        manager.start();
        tick(2);
        manager.stop();
        tick(5);
        assertEquals(Arrays.asList(0, 3), ticksOf(broken.getSounds(), "a"));
        assertEquals(5, broken.getSounds().size());
    }
}

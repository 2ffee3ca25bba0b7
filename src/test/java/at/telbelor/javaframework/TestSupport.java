package at.telbelor.javaframework;

import at.telbelor.javaframework.gui.MainGUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Helpers of the tests: a user.home of their own, child JVMs, and the main window with a MainBase
 * whose closeApplication keeps the JVM.
 */
public class TestSupport {

    /** A MainBase that records the exit code instead of ending the JVM. */
    public static class KeptMainBase extends MainBase {
        /**
         * Stays -1 until closeApplication is called.
         */
        public int exitCode = -1;

        @Override
        public void closeApplication(int exitCode) {
            this.exitCode = exitCode;
        }
    }

    /** The main window as product code builds it, on a KeptMainBase. */
    public static class KeptMainGUI extends MainGUI {
        public KeptMainGUI(String[] args) {
            super(args);
        }

        @Override
        public MainBase getMainBase() {
            if (mainBase == null) {
                // Made on the first call and reused, so a test reads the exit code from the same
                // instance later.
                mainBase = new KeptMainBase();
            }
            return mainBase;
        }
    }

    /** What a child JVM printed and its exit code. */
    public static class Run {
        public String out;
        public int exitCode;
    }

    /**
     * Makes a new user.home for this JVM whose ini holds the given lines below [JavaFramework], the
     * log folder logs/ beside it; returns the home.
     */
    public static File newHome(String iniName, String... iniLines) throws IOException {
        File home = Files.createTempDirectory("jfhome").toFile();
        File configDir = new File(home, ".JavaFramework");
        configDir.mkdirs();
        new File(home, "logs").mkdirs();
        // logfiledir always comes first; the given lines follow in the same section.
        StringBuilder ini = new StringBuilder("[JavaFramework]\nlogfiledir = " + new File(home, "logs").getPath().replace("\\", "/") + "\n");
        for (String line : iniLines) {
            ini.append(line).append('\n');
        }
        Files.writeString(new File(configDir, iniName).toPath(), ini.toString());
        // Sets user.home for this whole JVM until the next newHome call.
        System.setProperty("user.home", home.getPath());
        return home;
    }

    /** Runs a main class of the program in a child JVM with the given user.home. */
    public static Run java(File home, String mainClass, String... args) throws Exception {
        // Same Java and class path as the test JVM; only user.home differs.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-Duser.home=" + home.getPath(), "-cp", System.getProperty("java.class.path"), mainClass));
        command.addAll(List.of(args));
        // stderr is merged, so out holds both streams.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Run run = new Run();
        // The output is read to its end first, so the child cannot block on a full pipe.
        run.out = new String(process.getInputStream().readAllBytes());
        // After 60 seconds the child is killed.
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
        run.exitCode = process.exitValue();
        return run;
    }

    /**
     * Runs the callable on the event thread and waits; its exception is rethrown here. The lists
     * carry the result out of the lambda. Must not be called on the event thread, where
     * invokeAndWait throws an Error.
     */
    public static <T> T onEdt(Callable<T> callable) throws Exception {
        List<T> result = new ArrayList<>();
        List<Exception> failure = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.add(callable.call());
            } catch (Exception ex) {
                failure.add(ex);
            }
        });
        if (!failure.isEmpty()) {
            throw failure.get(0);
        }
        return result.get(0);
    }

    /** Opens the main window on the event thread. */
    public static KeptMainGUI openMainGUI(String... args) throws Exception {
        return onEdt(() -> {
            KeptMainGUI gui = new KeptMainGUI(args);
            gui.setVisible(true);
            return gui;
        });
    }

    public static void disposeOnEdt(Window window) throws Exception {
        onEdt(() -> {
            window.dispose();
            return null;
        });
    }

    /**
     * Clicks a menu item later on the event thread, so that the modal dialog it opens does not block
     * the test; returns the texts of that dialog's labels and closes it.
     */
    public static List<String> dialogTexts(AbstractButton item, Class<? extends Window> type) throws Exception {
        // invokeLater lets the test go on while the modal dialog is open.
        SwingUtilities.invokeLater(item::doClick);
        Window dialog = waitForWindow(type);
        List<String> texts = onEdt(() -> findAll(dialog, JLabel.class).stream().map(JLabel::getText).toList());
        disposeOnEdt(dialog);
        return texts;
    }

    /** Waits up to ten seconds for a showing window of that type. */
    public static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
        // 100 tries 100 ms apart make the ten seconds.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                // isShowing skips disposed windows that getWindows still lists.
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " was shown");
    }

    /** All components of that type inside a container, in the order of the component tree. */
    public static <T extends Component> List<T> findAll(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            // Depth first: a matching container comes before the components inside it.
            if (component instanceof Container) {
                found.addAll(findAll((Container) component, type));
            }
        }
        return found;
    }

    /** The first component of that type inside a container, or null. */
    public static <T extends Component> T find(Container container, Class<T> type) {
        List<T> found = findAll(container, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The menu of the menu bar with that text. */
    public static JMenu menu(JMenuBar bar, String text) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if (bar.getMenu(i).getText().equals(text)) {
                return bar.getMenu(i);
            }
        }
        throw new AssertionError("no menu " + text);
    }

    /** The item of a menu with that text. */
    public static JMenuItem menuItem(JMenu menu, String text) {
        // Only direct items are searched; a submenu is a JMenuItem too, so it is found by its
        // text.
        for (Component component : menu.getMenuComponents()) {
            if (component instanceof JMenuItem && ((JMenuItem) component).getText().equals(text)) {
                return (JMenuItem) component;
            }
        }
        throw new AssertionError("no item " + text + " in " + menu.getText());
    }
}

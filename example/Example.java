/*
 * Runs the library end to end: loads a properties resource into a configuration, installs it as
 * the shared instance and reads typed values back. It then encrypts the command-line text and
 * stores it with a "crypt:" prefix, and checks a salted hash against the text. Finally it reads a
 * preference store whose decrypter strips that prefix and whose "?" wildcard key answers concrete
 * keys.
 */
import com.belsatro.util.configuration.Configuration;
import com.belsatro.util.configuration.ConfigurationHolder;
import com.belsatro.util.configuration.PropertiesConfigurationImpl;
import com.belsatro.util.crypto.SimpleCrypter;
import com.belsatro.util.preferences.PropertiesPreferenceStore;

/**
 * A caller of the library. Run from the project root after the build:
 * java -cp target/classes:example example/Example.java "some text"
 */
public class Example {

  public static void main(final String[] args) throws Exception {
    // Falls back to "secret" when no argument is given.
    String text = args.length > 0 ? args[0] : "secret";

    PropertiesConfigurationImpl config = new PropertiesConfigurationImpl();
    config.load("example.properties", Example.class);
    // Setting the holder first makes getInstance below return this loaded configuration.
    ConfigurationHolder.setInstance(config);
    Configuration global = ConfigurationHolder.getInstance();
    System.out.println("app.name = " + global.getProperty("app.name"));
    // The 0 is returned for a missing or non-numeric port, as ConfigurationTest expects for
    // bad.port.
    System.out.println("app.port = " + global.getPropertyAsInt("app.port", 0));

    SimpleCrypter crypter = SimpleCrypter.getInstance();
    String encrypted = crypter.doEncrypt(text);
    // The "crypt:" prefix marks the value as encrypted, and getProperty on the next lines hands
    // back the decrypted text.
    global.setProperty("app.secret", "crypt:" + encrypted);
    System.out.println("encrypted = " + encrypted);
    System.out.println("app.secret = " + global.getProperty("app.secret"));
    // The hash is salted, so it differs on each call; compareHashToString is how it is checked.
    String hash = SimpleCrypter.hash(text);
    System.out.println("hash matches = " + SimpleCrypter.compareHashToString(hash, text));

    PropertiesPreferenceStore store = new PropertiesPreferenceStore("example.properties", Example.class);
    // substring(6) drops the six-character "crypt:" prefix, and values without it pass through
    // unchanged.
    store.setDecrypter(value -> value.startsWith("crypt:") ? crypter.doDecrypt(value.substring(6)) : value);
    // Each ? matches exactly one character, so this entry answers user.0042.secret below,
    // decrypted by the lambda.
    store.putPreference("user.????.secret", "crypt:" + encrypted);
    System.out.println("server.01.host = " + store.getWildcardPreference("server.01.host"));
    System.out.println("user.0042.secret = " + store.getWildcardPreference("user.0042.secret"));
  }
}

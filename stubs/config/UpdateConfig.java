// Stand-in for a Play Core in-app update internal (a configuration value of the update manager).
package config;

public class UpdateConfig {
}

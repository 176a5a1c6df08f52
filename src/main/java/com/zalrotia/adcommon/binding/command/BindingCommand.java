/*
 * Wraps a BindingAction for a view model to expose.
 */
package com.zalrotia.adcommon.binding.command;

/**
 * A view model's command, run by the screen that binds it.
 */
public class BindingCommand<T> {
    private BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        // A command made with a null action does nothing when executed.
        if (execute != null) {
            execute.call();
        }
    }
}

// Stand-in for Brigadier's CommandDispatcher: the registered command words, and a typed command run by its first word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command.getCommand());
    }

    /** Runs the command typed (without its slash); IllegalArgumentException when no registered command answers to it. */
    public int execute(String input, S source) {
        Command<S> command = commands.get(input.trim());
        // Brigadier would throw CommandSyntaxException here, not IllegalArgumentException.
        if (command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return command.run(new CommandContext<>(source));
    }
}

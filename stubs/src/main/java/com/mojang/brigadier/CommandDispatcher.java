// Stand-in for Brigadier's CommandDispatcher: walks the registered nodes word by word, literals before
// arguments, skipping nodes whose requirement fails, and runs the last node's command.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> candidates = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        // Each argument here is exactly one whitespace-split word, while Brigadier lets argument
        // types read quoted or multi-word input.
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : candidates) {
                if (child.type == null && child.name.equals(word) && child.requirement.test(source)) next = child;
                if (next != null) break;
            }
            for (ArgumentBuilder<S, ?> child : candidates) {
                if (next != null) break;
                if (child.type == null || !child.requirement.test(source)) continue;
                // A failed parse throws at once here, while Brigadier would still try the other
                // argument children.
                arguments.put(child.name, child.type.parse(word));
                next = child;
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
            candidates = next.children;
        }
        if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}

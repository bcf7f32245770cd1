/*
 * Loads a JSON balance preset into one shared set of values, answers balance queries from the rest
 * of the mod through static getters, and regenerates a datapack of machine recipes from the
 * preset. load() resets VALUES to built-in defaults and writes default.json if it is missing. It
 * then picks active.json, or else the first other .json file by name, lays that file's sections
 * over the defaults, and rewrites the datapack. If any step throws, the values go back to the
 * defaults. Every getter reads VALUES, so it reflects whatever the most recent load() left there.
 */
package com.obnevio.actionskills;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Static members only; the private constructor keeps the class from being instantiated.
 */
public final class ActionSkillsConfig {
    public static final String PRESET_FOLDER = "config/actionskills/presets";
    /**
     * A regular file with this name is chosen before any other preset in the folder.
     */
    public static final String ACTIVE_PRESET = "active.json";

    /**
     * Pretty printing applies to both default.json and every generated recipe file; the same
     * instance also parses presets.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * One mutable instance shared by all getters. load() clears and refills its fields in place
     * and never swaps in a new object. Until the first reset() its numbers are zero and its maps
     * are empty.
     */
    private static final ConfigValues VALUES = new ConfigValues();

    private ActionSkillsConfig() {
    }

    public static void load() {
        // Resetting first makes each reload start from built-in defaults, so sections left out of
        // the new preset do not keep the previous preset's values.
        VALUES.reset();
        Path folder = FMLPaths.CONFIGDIR.get().resolve("actionskills").resolve("presets");
        try {
            Files.createDirectories(folder);
            Path defaultPreset = folder.resolve("default.json");
            // default.json is written only when missing, so an edited copy survives restarts.
            // selectPreset skips it, though, so its contents are never read back.
            if (Files.notExists(defaultPreset)) {
                saveDefault(defaultPreset);
            }
            // Null here means there is neither an active.json nor any other .json besides
            // default.json.
            Path selected = selectPreset(folder);
            if (selected != null) {
                readPreset(selected);
                ActionSkills.LOGGER.info("Loaded Action Skills preset {}", selected.getFileName());
            } else {
                ActionSkills.LOGGER.info("No Action Skills preset found; using built-in defaults");
            }
            // The datapack is regenerated even when no preset was found, and in that case it is
            // built from the built-in reward list.
            writeGeneratedDataPack();
        } catch (Exception ex) {
            // A preset that throws midway leaves none of its values applied.
            VALUES.reset();
            ActionSkills.LOGGER.warn("Failed to load Action Skills preset; using defaults", ex);
        }
    }

    /**
     * Uses the preset's cap, falling back to the enum's own cap while the map is still empty
     * before the first load. The result is then forced into 1..100, so an enum cap of 150 gives
     * 100.
     */
    public static int cap(Skill skill) {
        return clamp(VALUES.skillCaps.getOrDefault(skill, skill.cap), 1, 100);
    }

    /**
     * A skill with an XpCurve uses that curve. A null skill, or a skill without a curve, uses
     * baseCost * defaultGrowth^level; with the defaults, level 2 costs 100 * 1.1^2 = 121.
     */
    public static double costFor(Skill skill, int currentLevel) {
        if (skill == null) {
            return VALUES.baseCost * Math.pow(VALUES.defaultGrowth, currentLevel);
        }
        XpCurve curve = VALUES.xpCurves.get(skill);
        if (curve != null) {
            return curve.value(currentLevel);
        }
        return VALUES.baseCost * Math.pow(VALUES.defaultGrowth, currentLevel);
    }

    /**
     * Stored as a percent and returned as a fraction: SHIELDING's default of 10 gives 0.10, and a
     * skill missing from the map gives 0.01.
     */
    public static double percentPerLevel(Skill skill) {
        return VALUES.percentPerLevel.getOrDefault(skill, 1.0D) / 100.0D;
    }

    public static float percentPerLevelF(Skill skill) {
        return (float) percentPerLevel(skill);
    }

    /**
     * The caller's fallback is used only when the key is absent. A preset may add keys that the
     * defaults lack, because readPreset accepts any numeric entry.
     */
    public static double point(String key, double fallback) {
        return VALUES.pointValues.getOrDefault(key, fallback);
    }

    /**
     * Both caps are held as percents (1..100 after reading) and returned as fractions, so the
     * default 85 becomes 0.85.
     */
    public static double chanceCap() {
        return VALUES.chanceCap / 100.0D;
    }

    public static double reductionCap() {
        return VALUES.reductionCap / 100.0D;
    }
    /**
     * An unknown category gives an empty immutable list. Otherwise the list held in VALUES is
     * returned.
     */
    public static List<DropReward> dropRewards(String category) {
        return VALUES.dropRewards.getOrDefault(category, List.of());
    }

    /**
     * Looks up the category first and then the block id; a miss at either level gives an empty
     * list.
     */
    public static List<DropReward> blockDropRewards(String category, String blockId) {
        return VALUES.blockDropRewards.getOrDefault(category, Map.of()).getOrDefault(blockId, List.of());
    }

    /**
     * Rules are keyed by the enum name in lowercase, for example "solar_affinity". Without a rule,
     * the synergy's own default level applies.
     */
    public static int synergyLevel(Synergy synergy, SkillData data) {
        SynergyRule rule = VALUES.synergyRules.get(synergy.name().toLowerCase(Locale.ROOT));
        if (rule == null) {
            return synergy.defaultLevel(data);
        }
        return rule.level(data);
    }

    /**
     * Three cases: no entry gives the caller's fallback, a disabled entry gives Integer.MAX_VALUE
     * so no skill level can reach it, and an enabled entry gives its requiredLevel.
     */
    public static int ultimateSkillLevel(String id, int fallback) {
        UltimateSkillConfig config = VALUES.ultimateSkills.get(id);
        return config == null ? fallback : config.enabled ? config.requiredLevel : Integer.MAX_VALUE;
    }

    /**
     * Unlike ultimateSkillLevel, the charge, cooldown and multiplier getters ignore the enabled
     * flag.
     */
    public static int ultimateChargeTicks(String id, int fallback) {
        UltimateSkillConfig config = VALUES.ultimateSkills.get(id);
        return config == null ? fallback : config.chargeTicks;
    }

    public static int ultimateCooldownTicks(String id, int fallback) {
        UltimateSkillConfig config = VALUES.ultimateSkills.get(id);
        return config == null ? fallback : config.cooldownTicks;
    }

    public static double ultimateMultiplier(String id, double fallback) {
        UltimateSkillConfig config = VALUES.ultimateSkills.get(id);
        return config == null ? fallback : config.multiplier;
    }

    /**
     * Files.newBufferedWriter truncates an existing file, so the call replaces whatever is at
     * path.
     */
    public static void saveDefault(Path path) throws IOException {
        JsonObject root = defaultJson();
        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(root, writer);
        }
    }

    /**
     * Builds from a fresh ConfigValues, so the output shows built-in defaults even after a preset
     * has been loaded. Each section key matches what readPreset reads back; readPreset does not
     * read schemaVersion, name or notes.
     */
    public static JsonObject defaultJson() {
        ConfigValues defaults = new ConfigValues();
        defaults.reset();
        JsonObject root = new JsonObject();
        root.addProperty("schemaVersion", 1);
        root.addProperty("name", "Default Action Skills Balance");
        root.addProperty("notes", "Drop this file into config/actionskills/presets and name it active.json to use it.");

        JsonObject caps = new JsonObject();
        JsonObject percentages = new JsonObject();
        JsonObject xp = new JsonObject();
        // Skills without a built-in curve get no xpCurves entry and keep falling back to baseCost
        // and defaultGrowth.
        for (Skill skill : Skill.values()) {
            caps.addProperty(skill.id, defaults.skillCaps.get(skill));
            percentages.addProperty(skill.id, defaults.percentPerLevel.get(skill));
            XpCurve curve = defaults.xpCurves.get(skill);
            if (curve != null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("firstLevelCost", curve.firstLevelCost);
                entry.addProperty("targetCost", curve.targetCost);
                entry.addProperty("targetLevelIndex", curve.targetLevelIndex);
                xp.add(skill.id, entry);
            }
        }
        root.add("skillCaps", caps);
        root.add("percentBonusPerLevel", percentages);
        JsonObject leveling = new JsonObject();
        leveling.addProperty("baseCost", defaults.baseCost);
        leveling.addProperty("defaultGrowth", defaults.defaultGrowth);
        leveling.add("xpCurves", xp);
        root.add("leveling", leveling);

        JsonObject points = new JsonObject();
        // pointValues is a TreeMap, so keys come out in alphabetical order; the same holds for the
        // other string-keyed sections below.
        for (Map.Entry<String, Double> entry : defaults.pointValues.entrySet()) {
            points.addProperty(entry.getKey(), entry.getValue());
        }
        root.add("pointValues", points);

        JsonObject processing = new JsonObject();
        processing.addProperty("enabled", defaults.createProcessingEnabled);
        processing.addProperty("notes", "Generated into an automatic datapack. Edit with the Preset Editor; no XML or code changes needed.");
        JsonArray entries = new JsonArray();
        // Each reward keeps its own machines array, which readMachines reads back as its first
        // choice.
        for (CreateProcessingReward reward : defaults.createProcessingRewards) {
            JsonObject entry = new JsonObject();
            entry.addProperty("enabled", reward.enabled);
            entry.addProperty("recipeName", reward.recipeName);
            entry.addProperty("inputItem", reward.inputItem);
            entry.addProperty("baseOutputItem", reward.baseOutputItem);
            entry.addProperty("baseOutputCount", reward.baseOutputCount);
            entry.addProperty("bonusOutputItem", reward.bonusOutputItem);
            entry.addProperty("bonusOutputCount", reward.bonusOutputCount);
            entry.addProperty("bonusChance", reward.bonusChance);
            JsonArray machines = new JsonArray();
            for (String machine : reward.machines) {
                machines.add(machine);
            }
            entry.add("machines", machines);
            entries.add(entry);
        }
        processing.add("entries", entries);
        root.add("createProcessingRewards", processing);

        JsonObject dropRewards = new JsonObject();
        for (Map.Entry<String, List<DropReward>> category : defaults.dropRewards.entrySet()) {
            JsonArray rewards = new JsonArray();
            for (DropReward reward : category.getValue()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("enabled", reward.enabled);
                entry.addProperty("item", reward.item);
                entry.addProperty("minLevel", reward.minLevel);
                entry.addProperty("dropChancePercent", reward.dropChancePercent);
                entry.addProperty("chanceIncreaseInterval", reward.chanceIncreaseInterval);
                rewards.add(entry);
            }
            dropRewards.add(category.getKey(), rewards);
        }
        root.add("dropRewards", dropRewards);
        JsonObject blockDropRewards = new JsonObject();
        // Nested as category, then block id, then an array of rewards, the same layout
        // readBlockDropRewards expects.
        for (Map.Entry<String, Map<String, List<DropReward>>> category : defaults.blockDropRewards.entrySet()) {
            JsonObject blocks = new JsonObject();
            for (Map.Entry<String, List<DropReward>> block : category.getValue().entrySet()) {
                JsonArray rewards = new JsonArray();
                for (DropReward reward : block.getValue()) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("enabled", reward.enabled);
                    entry.addProperty("item", reward.item);
                    entry.addProperty("minLevel", reward.minLevel);
                    entry.addProperty("dropChancePercent", reward.dropChancePercent);
                    entry.addProperty("chanceIncreaseInterval", reward.chanceIncreaseInterval);
                    rewards.add(entry);
                }
                blocks.add(block.getKey(), rewards);
            }
            blockDropRewards.add(category.getKey(), blocks);
        }
        root.add("blockDropRewards", blockDropRewards);
        JsonObject synergyOptions = new JsonObject();
        for (Map.Entry<String, SynergyRule> synergy : defaults.synergyRules.entrySet()) {
            synergyOptions.add(synergy.getKey(), synergy.getValue().toJson());
        }
        root.add("synergyOptions", synergyOptions);
        JsonArray customSynergies = new JsonArray();
        // Custom synergies are written as a flat array in which each object has the rule fields
        // plus an "id".
        for (CustomSynergyConfig synergy : defaults.customSynergies) {
            customSynergies.add(synergy.toJson());
        }
        root.add("customSynergies", customSynergies);
        JsonObject ultimateSkills = new JsonObject();
        for (Map.Entry<String, UltimateSkillConfig> ultimate : defaults.ultimateSkills.entrySet()) {
            ultimateSkills.add(ultimate.getKey(), ultimate.getValue().toJson());
        }
        root.add("ultimateSkills", ultimateSkills);

        JsonObject capsRoot = new JsonObject();
        // Written in percent, the unit readPreset clamps to 1..100.
        capsRoot.addProperty("chanceCapPercent", defaults.chanceCap);
        capsRoot.addProperty("reductionCapPercent", defaults.reductionCap);
        root.add("globalCaps", capsRoot);
        return root;
    }

    /**
     * active.json wins whenever it is a regular file. Otherwise, among .json names (the suffix is
     * matched without regard to case) other than default.json, the lowest path in natural order is
     * taken. For example, a.json, b.json and default.json give a.json.
     */
    private static Path selectPreset(Path folder) throws IOException {
        Path active = folder.resolve(ACTIVE_PRESET);
        if (Files.isRegularFile(active)) {
            return active;
        }
        try (Stream<Path> files = Files.list(folder)) {
            return files
                    .filter(path -> path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                    .filter(path -> !path.getFileName().toString().equalsIgnoreCase("default.json"))
                    .sorted()
                    .findFirst()
                    .orElse(null);
        }
    }

    /**
     * Sections are applied independently, and a missing section keeps its defaults. Drop rewards,
     * block drops, processing entries and custom synergies replace the default list as a whole.
     * Skill caps, percents, curves, points, synergy options and ultimates merge key by key. A
     * section key that holds a non-object makes Gson's getAsJsonObject throw, and load() then
     * reverts everything.
     */
    private static void readPreset(Path path) throws IOException {
        try (Reader reader = Files.newBufferedReader(path)) {
            // Gson returns null for an empty file, which leaves every default in place.
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            if (root == null) {
                return;
            }
            // Caps are clamped to 1..100 and percents to 1..100, so a preset cannot set a 0%
            // bonus.
            readSkillInts(root.getAsJsonObject("skillCaps"), VALUES.skillCaps, 1, 100);
            readSkillDoubles(root.getAsJsonObject("percentBonusPerLevel"), VALUES.percentPerLevel, 1.0D, 100.0D);
            JsonObject leveling = root.getAsJsonObject("leveling");
            if (leveling != null) {
                // baseCost and defaultGrowth are read before the curves because costCurve's
                // fallback for a skill without a curve is built from them.
                VALUES.baseCost = readDouble(leveling, "baseCost", VALUES.baseCost, 1.0D, 1_000_000.0D);
                VALUES.defaultGrowth = readDouble(leveling, "defaultGrowth", VALUES.defaultGrowth, 1.0D, 10.0D);
                JsonObject curves = leveling.getAsJsonObject("xpCurves");
                if (curves != null) {
                    for (Skill skill : Skill.values()) {
                        JsonObject curve = curves.getAsJsonObject(skill.id);
                        if (curve != null) {
                            // Fields missing from a curve object fall back to costCurve(skill),
                            // the skill's current curve or the geometric default. For example, a
                            // skill without a curve that is given only targetCost gets
                            // firstLevelCost = baseCost. targetLevelIndex is truncated by the int
                            // cast, so 12.7 becomes 12.
                            VALUES.xpCurves.put(skill, new XpCurve(
                                    readDouble(curve, "firstLevelCost", VALUES.costCurve(skill).firstLevelCost, 1.0D, 1_000_000.0D),
                                    readDouble(curve, "targetCost", VALUES.costCurve(skill).targetCost, 1.0D, 10_000_000.0D),
                                    (int) readDouble(curve, "targetLevelIndex", VALUES.costCurve(skill).targetLevelIndex, 1.0D, 99.0D)));
                        }
                    }
                }
            }

            JsonObject points = root.getAsJsonObject("pointValues");
            if (points != null) {
                for (Map.Entry<String, JsonElement> entry : points.entrySet()) {
                    // Any key is accepted as long as its value is a JSON number; strings such as
                    // "5" are skipped and the existing value stays.
                    if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isNumber()) {
                        VALUES.pointValues.put(entry.getKey(), clamp(entry.getValue().getAsDouble(), 0.0D, 1_000_000.0D));
                    }
                }
            }

            JsonObject globalCaps = root.getAsJsonObject("globalCaps");
            if (globalCaps != null) {
                VALUES.chanceCap = readDouble(globalCaps, "chanceCapPercent", VALUES.chanceCap, 1.0D, 100.0D);
                VALUES.reductionCap = readDouble(globalCaps, "reductionCapPercent", VALUES.reductionCap, 1.0D, 100.0D);
            }
            // Each reader below returns at once when its section is absent.
            readCreateProcessing(root.getAsJsonObject("createProcessingRewards"));
            readDropRewards(root.getAsJsonObject("dropRewards"));
            readBlockDropRewards(root.getAsJsonObject("blockDropRewards"));
            readSynergyOptions(root.getAsJsonObject("synergyOptions"));
            readCustomSynergies(root.getAsJsonArray("customSynergies"));
            readUltimateSkills(root.getAsJsonObject("ultimateSkills"));
        }
    }
    /**
     * A present section clears every category before rebuilding. Categories absent from the
     * preset, or holding something other than an array, therefore disappear, and an empty array
     * keeps the category with no rewards.
     */
    private static void readDropRewards(JsonObject object) {
        if (object == null) {
            return;
        }
        VALUES.dropRewards.clear();
        for (Map.Entry<String, JsonElement> category : object.entrySet()) {
            if (!category.getValue().isJsonArray()) {
                continue;
            }
            List<DropReward> rewards = new ArrayList<>();
            for (JsonElement element : category.getValue().getAsJsonArray()) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject entry = element.getAsJsonObject();
                // readString lowercases the item, so "Minecraft:Coal" becomes valid. A missing
                // item becomes minecraft:stone, and minLevel and the interval are truncated to
                // ints.
                DropReward reward = new DropReward(
                        readBoolean(entry, "enabled", true),
                        readString(entry, "item", "minecraft:stone"),
                        (int) readDouble(entry, "minLevel", 1.0D, 0.0D, 100.0D),
                        readDouble(entry, "dropChancePercent", 1.0D, 0.0D, 100.0D),
                        (int) readDouble(entry, "chanceIncreaseInterval", 25.0D, 1.0D, 100.0D));
                // Items that are not a lowercase namespace:path after reading are dropped without
                // notice.
                if (isResourceId(reward.item)) {
                    rewards.add(reward);
                }
            }
            VALUES.dropRewards.put(category.getKey(), rewards);
        }
    }

    /**
     * Same replace-all rule as readDropRewards, one level deeper: category, then block id, then
     * rewards.
     */
    private static void readBlockDropRewards(JsonObject object) {
        if (object == null) {
            return;
        }
        VALUES.blockDropRewards.clear();
        for (Map.Entry<String, JsonElement> category : object.entrySet()) {
            if (!category.getValue().isJsonObject()) {
                continue;
            }
            Map<String, List<DropReward>> blocks = new TreeMap<>();
            for (Map.Entry<String, JsonElement> block : category.getValue().getAsJsonObject().entrySet()) {
                // Block keys are not lowercased, so "Minecraft:Stone" fails isResourceId and that
                // block's rewards are skipped.
                if (!isResourceId(block.getKey()) || !block.getValue().isJsonArray()) {
                    continue;
                }
                List<DropReward> rewards = new ArrayList<>();
                for (JsonElement element : block.getValue().getAsJsonArray()) {
                    if (!element.isJsonObject()) {
                        continue;
                    }
                    JsonObject entry = element.getAsJsonObject();
                    DropReward reward = new DropReward(
                            readBoolean(entry, "enabled", true),
                            readString(entry, "item", "minecraft:stone"),
                            (int) readDouble(entry, "minLevel", 1.0D, 0.0D, 100.0D),
                            readDouble(entry, "dropChancePercent", 1.0D, 0.0D, 100.0D),
                            (int) readDouble(entry, "chanceIncreaseInterval", 25.0D, 1.0D, 100.0D));
                    if (isResourceId(reward.item)) {
                        rewards.add(reward);
                    }
                }
                blocks.put(block.getKey(), rewards);
            }
            VALUES.blockDropRewards.put(category.getKey(), blocks);
        }
    }
    /**
     * The enabled flag changes only for a real JSON boolean. The entry list is replaced only when
     * "entries" is an array and kept when it is absent.
     */
    private static void readCreateProcessing(JsonObject object) {
        if (object == null) {
            return;
        }
        JsonElement enabled = object.get("enabled");
        if (enabled != null && enabled.isJsonPrimitive() && enabled.getAsJsonPrimitive().isBoolean()) {
            VALUES.createProcessingEnabled = enabled.getAsBoolean();
        }
        JsonArray entries = object.getAsJsonArray("entries");
        if (entries == null) {
            return;
        }
        VALUES.createProcessingRewards.clear();
        for (JsonElement element : entries) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject entry = element.getAsJsonObject();
            // bonusChance is a 0..1 fraction, unlike the percent used by drop rewards; output
            // counts are clamped to 1..64.
            CreateProcessingReward reward = new CreateProcessingReward(
                    readBoolean(entry, "enabled", true),
                    readString(entry, "recipeName", "custom_reward"),
                    readString(entry, "inputItem", "minecraft:stone"),
                    readString(entry, "baseOutputItem", "minecraft:cobblestone"),
                    (int) readDouble(entry, "baseOutputCount", 1.0D, 1.0D, 64.0D),
                    readString(entry, "bonusOutputItem", "minecraft:raw_iron"),
                    (int) readDouble(entry, "bonusOutputCount", 1.0D, 1.0D, 64.0D),
                    readDouble(entry, "bonusChance", 0.05D, 0.0D, 1.0D),
                    readMachines(entry));
            // An entry is kept only if recipeName is a lowercase file path without a colon and all
            // three items are namespace:path ids. Two kept entries with the same recipeName and
            // machine write the same file, and the later one wins.
            if (isRecipeFileId(reward.recipeName)
                    && isResourceId(reward.inputItem)
                    && isResourceId(reward.baseOutputItem)
                    && isResourceId(reward.bonusOutputItem)
                    && !reward.machines.isEmpty()) {
                VALUES.createProcessingRewards.add(reward);
            }
        }
    }

    /**
     * Merges by lowercased key and replaces a whole rule. Fields left out of a rule object take
     * SynergyRule.fromJson's generic defaults, not the values of the built-in rule it overrides.
     */
    private static void readSynergyOptions(JsonObject object) {
        if (object == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getValue().isJsonObject()) {
                VALUES.synergyRules.put(entry.getKey().toLowerCase(Locale.ROOT), SynergyRule.fromJson(entry.getValue().getAsJsonObject()));
            }
        }
    }

    /**
     * A present array replaces all custom synergies, including the disabled built-in example.
     */
    private static void readCustomSynergies(JsonArray array) {
        if (array == null) {
            return;
        }
        VALUES.customSynergies.clear();
        for (JsonElement element : array) {
            if (element.isJsonObject()) {
                VALUES.customSynergies.add(CustomSynergyConfig.fromJson(element.getAsJsonObject()));
            }
        }
    }

    /**
     * Merges by lowercased id, and fields left out take UltimateSkillConfig.fromJson's defaults.
     * Built-in ultimates stay unless overridden.
     */
    private static void readUltimateSkills(JsonObject object) {
        if (object == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getValue().isJsonObject()) {
                VALUES.ultimateSkills.put(entry.getKey().toLowerCase(Locale.ROOT),
                        UltimateSkillConfig.fromJson(entry.getValue().getAsJsonObject()));
            }
        }
    }

    /**
     * Entries are trimmed, lowercased, checked as resource ids and de-duplicated in order. For
     * example, ["Create:Crushing", "create:crushing", "bad"] gives ["create:crushing"].
     */
    private static List<String> readMachines(JsonObject entry) {
        List<String> machines = new ArrayList<>();
        JsonArray configured = entry.getAsJsonArray("machines");
        if (configured != null) {
            for (JsonElement element : configured) {
                if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                    String value = element.getAsString().trim().toLowerCase(Locale.ROOT);
                    if (isResourceId(value) && !machines.contains(value)) {
                        machines.add(value);
                    }
                }
            }
        }
        // These flags are consulted only when the machines array produced nothing usable.
        if (machines.isEmpty()) {
            if (readBoolean(entry, "includeCrushing", false)) {
                machines.add("create:crushing");
            }
            if (readBoolean(entry, "includeMilling", false)) {
                machines.add("create:milling");
            }
        }
        // The result is never empty: with no usable machine, the reward becomes a plain smelting
        // recipe.
        if (machines.isEmpty()) {
            machines.add("minecraft:smelting");
        }
        return machines;
    }

    /**
     * The datapack lives under the Forge config directory, alongside the presets folder rather
     * than inside it.
     */
    public static Path generatedDataPackPath() {
        return FMLPaths.CONFIGDIR.get().resolve("actionskills").resolve("generated_create_recipes");
    }

    /**
     * Output layout is data/actionskills/recipes/<machine folder>/<recipeName>.json. For example,
     * create:crushing with recipe "crimsite" gives
     * data/actionskills/recipes/create/crushing/crimsite.json.
     */
    private static void writeGeneratedDataPack() throws IOException {
        Path root = generatedDataPackPath();
        Files.createDirectories(root);
        // pack.mcmeta is rewritten on every load, whether or not any recipes follow.
        Files.writeString(root.resolve("pack.mcmeta"), """
                {
                  "pack": {
                    "pack_format": 15,
                    "description": "Action Skills generated machine processing recipes"
                  }
                }
                """);
        Path dataRoot = root.resolve("data");
        // Deleting comes before the enabled check, so turning processing off also removes recipes
        // generated earlier.
        deleteGeneratedRecipes(dataRoot);
        if (!VALUES.createProcessingEnabled) {
            return;
        }
        for (CreateProcessingReward reward : VALUES.createProcessingRewards) {
            if (!reward.enabled) {
                continue;
            }
            // Each machine of a reward produces its own file, so a reward with crushing and
            // milling yields two recipes.
            for (String machine : reward.machines) {
                writeMachineRecipe(dataRoot
                        .resolve("actionskills")
                        .resolve("recipes")
                        .resolve(machineFolder(machine)), machine, reward);
            }
        }
    }

    /**
     * Files.walk includes the starting folder, so "data" itself is removed as well;
     * writeMachineRecipe recreates folders as needed.
     */
    private static void deleteGeneratedRecipes(Path folder) throws IOException {
        if (Files.notExists(folder)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(folder)) {
            // Deepest paths first so directories are empty when they are deleted.
            for (Path path : paths.sorted((left, right) -> right.getNameCount() - left.getNameCount()).toList()) {
                Files.deleteIfExists(path);
            }
        }
    }

    /**
     * Creating the parent of folder/recipeName also creates any subfolders named by '/' in
     * recipeName.
     */
    private static void writeMachineRecipe(Path folder, String type, CreateProcessingReward reward) throws IOException {
        Files.createDirectories(folder.resolve(reward.recipeName).getParent());
        // The four vanilla cooking types get the single-ingredient cooking layout; every other
        // type gets the results-array processing layout.
        JsonObject body = isCookingRecipe(type)
                ? cookingRecipe(type, reward)
                : processingRecipe(type, reward);
        JsonObject recipe = needsModLoadedCondition(type) ? conditionalRecipe(type, body) : body;
        // One file is written per reward per machine folder. recipeName has passed isRecipeFileId,
        // so it forms a lowercase file name, each '/' a subfolder created above.
        Files.writeString(folder.resolve(reward.recipeName + ".json"), GSON.toJson(recipe));
    }

    /**
     * Wraps the body in a forge:conditional recipe with one forge:mod_loaded condition, so Forge
     * loads it only when that mod is present.
     */
    private static JsonObject conditionalRecipe(String type, JsonObject body) {
        JsonObject recipe = new JsonObject();
        recipe.addProperty("type", "forge:conditional");
        JsonArray recipes = new JsonArray();
        JsonObject wrapped = new JsonObject();
        JsonArray conditions = new JsonArray();
        JsonObject modLoaded = new JsonObject();
        modLoaded.addProperty("type", "forge:mod_loaded");
        // The mod id is the namespace before ':', so create:milling gives "create"; type always
        // has a colon because machines pass isResourceId.
        modLoaded.addProperty("modid", type.substring(0, type.indexOf(':')));
        conditions.add(modLoaded);
        wrapped.add("conditions", conditions);
        wrapped.add("recipe", body);
        recipes.add(wrapped);
        recipe.add("recipes", recipes);
        return recipe;
    }

    /**
     * The base output always comes first with chance 1.0. For the default crimsite entry this
     * gives results [crushed_raw_iron, raw_iron at chance 0.05].
     */
    private static JsonObject processingRecipe(String type, CreateProcessingReward reward) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        JsonArray ingredients = new JsonArray();
        JsonObject ingredient = new JsonObject();
        ingredient.addProperty("item", reward.inputItem);
        ingredients.add(ingredient);
        body.add("ingredients", ingredients);
        JsonArray results = new JsonArray();
        addProcessingResult(results, reward.baseOutputItem, reward.baseOutputCount, 1.0D);
        addProcessingResult(results, reward.bonusOutputItem, reward.bonusOutputCount, reward.bonusChance);
        body.add("results", results);
        return body;
    }

    /**
     * Cooking recipes have one output: the bonus output item and count are not written, and
     * bonusChance is reused as the experience value.
     */
    private static JsonObject cookingRecipe(String type, CreateProcessingReward reward) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        JsonObject ingredient = new JsonObject();
        ingredient.addProperty("item", reward.inputItem);
        body.add("ingredient", ingredient);
        body.addProperty("result", reward.baseOutputItem);
        body.addProperty("experience", Math.max(0.0D, reward.bonusChance));
        // Cooking time in ticks is chosen per type by cookingTime.
        body.addProperty("cookingtime", cookingTime(type));
        return body;
    }

    /**
     * "count" is written only above 1 and "chance" only below 1.0, so a 100% single item is a bare
     * {"item": ...}.
     */
    private static void addProcessingResult(JsonArray results, String item, int count, double chance) {
        JsonObject result = new JsonObject();
        result.addProperty("item", item);
        if (count > 1) {
            result.addProperty("count", count);
        }
        if (chance < 1.0D) {
            result.addProperty("chance", chance);
        }
        results.add(result);
    }

    private static boolean isCookingRecipe(String type) {
        return type.equals("minecraft:smelting")
                || type.equals("minecraft:blasting")
                || type.equals("minecraft:smoking")
                || type.equals("minecraft:campfire_cooking");
    }

    /**
     * Blasting and smoking get 100, campfire cooking 600, and smelting or any other type 200.
     */
    private static int cookingTime(String type) {
        if (type.equals("minecraft:blasting") || type.equals("minecraft:smoking")) {
            return 100;
        }
        if (type.equals("minecraft:campfire_cooking")) {
            return 600;
        }
        return 200;
    }

    /**
     * Any namespace other than minecraft gets the mod-loaded guard.
     */
    private static boolean needsModLoadedCondition(String type) {
        return !type.startsWith("minecraft:");
    }

    /**
     * The colon becomes a folder separator, so create:crushing gives create/crushing; any
     * character outside [a-z0-9_/.-] becomes '_'.
     */
    private static String machineFolder(String type) {
        return type.replace(':', '/').replaceAll("[^a-z0-9_/.-]", "_");
    }
    /**
     * Looks up each Skill by its id; keys that match no skill are ignored and non-numbers are
     * skipped. Values are clamped after reading, so 250 with max 100 gives 100.
     */
    private static void readSkillInts(JsonObject object, Map<Skill, Integer> target, int min, int max) {
        if (object == null) {
            return;
        }
        for (Skill skill : Skill.values()) {
            JsonElement value = object.get(skill.id);
            if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                target.put(skill, clamp(value.getAsInt(), min, max));
            }
        }
    }

    private static void readSkillDoubles(JsonObject object, Map<Skill, Double> target, double min, double max) {
        if (object == null) {
            return;
        }
        for (Skill skill : Skill.values()) {
            JsonElement value = object.get(skill.id);
            if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                target.put(skill, clamp(value.getAsDouble(), min, max));
            }
        }
    }

    /**
     * Only JSON numbers are read and clamped. A missing key or a string such as "5" returns the
     * fallback, which is not clamped.
     */
    private static double readDouble(JsonObject object, String key, double fallback, double min, double max) {
        JsonElement value = object.get(key);
        if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
            return clamp(value.getAsDouble(), min, max);
        }
        return fallback;
    }

    private static String readString(JsonObject object, String key, String fallback) {
        JsonElement value = object.get(key);
        if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            // Ids read from JSON are trimmed and lowercased, while the fallback is returned as
            // given.
            return value.getAsString().trim().toLowerCase(Locale.ROOT);
        }
        return fallback;
    }

    private static String readText(JsonObject object, String key, String fallback) {
        // Names keep their case and are only trimmed.
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() ? value.getAsString().trim() : fallback;
    }

    /**
     * Only a real JSON boolean counts; the string "true" yields the fallback.
     */
    private static boolean readBoolean(JsonObject object, String key, boolean fallback) {
        JsonElement value = object.get(key);
        if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
            return value.getAsBoolean();
        }
        return fallback;
    }

    /**
     * A missing key gives a new empty list. Non-strings and blank strings are dropped, the rest
     * are trimmed and lowercased, and duplicates are kept.
     */
    private static List<String> readStringArray(JsonObject object, String key) {
        JsonArray array = object.getAsJsonArray(key);
        if (array == null) {
            return new ArrayList<>();
        }
        List<String> values = new ArrayList<>();
        for (JsonElement element : array) {
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                String value = element.getAsString().trim().toLowerCase(Locale.ROOT);
                if (!value.isBlank()) {
                    values.add(value);
                }
            }
        }
        return values;
    }

    private static void addStringArray(JsonObject json, String key, List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        json.add(key, array);
    }

    /**
     * Ids that match no Skill are skipped. When the list is empty, or none of its ids match, the
     * result is the Integer.MAX_VALUE sentinel that SynergyRule.level checks for. For example,
     * ["mining", "bogus"] with mining at 30 gives 30.
     */
    private static int lowestSkillLevel(SkillData data, List<String> skillIds) {
        int lowest = Integer.MAX_VALUE;
        for (String id : skillIds) {
            Skill skill = Skill.byId(id);
            if (skill != null) {
                lowest = Math.min(lowest, data.level(skill));
            }
        }
        return lowest;
    }

    /**
     * An empty list or any unknown id gives false. The cap comes from SkillData.capFor rather than
     * this class's cap().
     */
    private static boolean allAtCap(SkillData data, List<String> skillIds) {
        if (skillIds.isEmpty()) {
            return false;
        }
        for (String id : skillIds) {
            Skill skill = Skill.byId(id);
            if (skill == null || data.level(skill) < SkillData.capFor(skill)) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty list passes. Each id must name a Synergy, matched without regard to case, whose
     * current level is above zero.
     */
    private static boolean dependenciesMet(SkillData data, List<String> synergyIds) {
        for (String id : synergyIds) {
            Synergy synergy = synergyById(id);
            if (synergy == null || synergy.level(data) <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Linear search over enum names ignoring case, so "NATURES_BOUNTY" and "natures_bounty" both
     * match; null when none does.
     */
    private static Synergy synergyById(String id) {
        for (Synergy synergy : Synergy.values()) {
            if (synergy.name().equalsIgnoreCase(id)) {
                return synergy;
            }
        }
        return null;
    }

    /**
     * Lowercase namespace and path joined by one colon; the path may contain '/' but the namespace
     * may not. "create:crushing" passes, while "Create:Crushing" and "stone" fail.
     */
    private static boolean isResourceId(String value) {
        return value.matches("[a-z0-9_.-]+:[a-z0-9_/.-]+");
    }

    /**
     * Same character set as a resource path with no namespace, so "ores/crimsite" passes and
     * "create:crimsite" fails.
     */
    private static boolean isRecipeFileId(String value) {
        return value.matches("[a-z0-9_/.-]+");
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Geometric cost curve passing through firstLevelCost at level 0 and targetCost at level
     * targetLevelIndex.
     */
    private record XpCurve(double firstLevelCost, double targetCost, int targetLevelIndex) {

        double value(int currentLevel) {
            if (targetLevelIndex <= 0) {
                return firstLevelCost;
            }
            // growth = (targetCost / firstLevelCost)^(1 / index). For (25, 1000, 49), growth =
            // 40^(1/49) ≈ 1.078, so level 10 costs about 25 * 1.078^10 ≈ 53 and level 49 costs
            // 1000.
            double growth = Math.pow(targetCost / firstLevelCost, 1.0D / targetLevelIndex);
            return firstLevelCost * Math.pow(growth, currentLevel);
        }
    }

    /**
     * The machines list is never empty once readMachines has run, and bonusChance is a fraction
     * from 0 to 1.
     */
    private record CreateProcessingReward(boolean enabled, String recipeName, String inputItem,
                                          String baseOutputItem, int baseOutputCount,
                                          String bonusOutputItem, int bonusOutputCount,
                                          double bonusChance, List<String> machines) {
    }

    public record DropReward(boolean enabled, String item, int minLevel, double dropChancePercent, int chanceIncreaseInterval) {
        /**
         * Returns 0 when disabled or below minLevel. Otherwise the base percent is multiplied by
         * one plus the number of full intervals past minLevel, and the result is capped at 1.0.
         */
        public double chanceForLevel(int skillLevel) {
            if (!enabled || skillLevel < minLevel) {
                return 0.0D;
            }
            // For the diamond reward (minLevel 35, 0.5%, interval 25): level 35 gives 0.005, 60
            // gives 0.01 and 85 gives 0.015. Max(1, …) keeps a zero interval from dividing by
            // zero.
            int intervals = Math.max(0, (skillLevel - minLevel) / Math.max(1, chanceIncreaseInterval));
            return Math.min(1.0D, (dropChancePercent * (1 + intervals)) / 100.0D);
        }
    }
    /**
     * One synergy's unlock rule. mode selects the formula in level(), and the list fields give the
     * skills and synergies it depends on.
     */
    private record SynergyRule(boolean enabled, String displayName, int maxLevel, String mode,
                               int unlockLevel, int stepLevel, int secondUnlockLevel,
                               List<String> requiredSkills, List<String> requiredSynergies,
                               List<String> potionEffects, List<String> enchantments,
                               String customEffectJar, String customEffectId, double value) {
        private int level(SkillData data) {
            if (!enabled) {
                return 0;
            }
            // This is the weakest required skill. The sentinel Integer.MAX_VALUE means no skill
            // resolved, and every mode except all_at_cap and primal_sense treats that as not
            // unlocked.
            int skillLevel = lowestSkillLevel(data, requiredSkills);
            return switch (mode) {
                // all_at_cap ignores unlockLevel and asks for every listed skill to sit at its
                // cap.
                case "all_at_cap" -> allAtCap(data, requiredSkills) ? 1 : 0;
                // && binds tighter than ||, so this reads: every required synergy is active, and
                // either no skills are listed or the weakest skill reaches unlockLevel. Omnivore,
                // with no skills listed, needs only NATURES_BOUNTY and CARNIVORE.
                case "dependent" -> dependenciesMet(data, requiredSynergies)
                        && (requiredSkills.isEmpty() || skillLevel >= unlockLevel && skillLevel != Integer.MAX_VALUE) ? 1 : 0;
                // Level = 1 + (lowest − unlock) / step, kept within 1..maxLevel. For
                // solar_affinity (unlock 10, step 10, max 5): 10 gives 1, 35 gives 3, and 60 gives
                // 6, capped to 5.
                case "step" -> skillLevel < unlockLevel || skillLevel == Integer.MAX_VALUE
                        ? 0
                        : Math.max(1, Math.min(maxLevel, 1 + ((skillLevel - unlockLevel) / Math.max(1, stepLevel))));
                // The second threshold is tested first. For cloud_jumper (25, 50, max 2): 20 gives
                // 0, 30 gives 1 and 50 gives 2. If secondUnlockLevel is below unlockLevel,
                // reaching it alone yields the higher level.
                case "threshold" -> skillLevel == Integer.MAX_VALUE
                        ? 0
                        : skillLevel >= secondUnlockLevel
                        ? Math.min(2, maxLevel)
                        : (skillLevel >= unlockLevel ? 1 : 0);
                // primal_sense ignores requiredSkills and checks a fixed group of skills.
                case "primal_sense" -> primalSenseLevel(data, unlockLevel, secondUnlockLevel, maxLevel);
                // Covers "all_at_least" and any other unrecognised mode: level 1 once the weakest
                // skill reaches unlockLevel.
                default -> (skillLevel >= unlockLevel && skillLevel != Integer.MAX_VALUE) ? 1 : 0;
            };
        }

        /**
         * Writes the same keys that fromJson reads, so a saved rule round-trips.
         */
        private JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("enabled", enabled);
            json.addProperty("displayName", displayName);
            json.addProperty("maxLevel", maxLevel);
            json.addProperty("mode", mode);
            json.addProperty("unlockLevel", unlockLevel);
            json.addProperty("stepLevel", stepLevel);
            json.addProperty("secondUnlockLevel", secondUnlockLevel);
            addStringArray(json, "requiredSkills", requiredSkills);
            addStringArray(json, "requiredSynergies", requiredSynergies);
            addStringArray(json, "potionEffects", potionEffects);
            addStringArray(json, "enchantments", enchantments);
            json.addProperty("customEffectJar", customEffectJar);
            json.addProperty("customEffectId", customEffectId);
            json.addProperty("value", value);
            return json;
        }

        /**
         * mode and customEffectId are lowercased by readString, while displayName and
         * customEffectJar keep their case through readText. Numbers are clamped and truncated to
         * ints.
         */
        private static SynergyRule fromJson(JsonObject json) {
            return new SynergyRule(
                    readBoolean(json, "enabled", true),
                    readText(json, "displayName", "Custom Synergy"),
                    (int) readDouble(json, "maxLevel", 1.0D, 1.0D, 100.0D),
                    readString(json, "mode", "all_at_least"),
                    (int) readDouble(json, "unlockLevel", 25.0D, 0.0D, 100.0D),
                    (int) readDouble(json, "stepLevel", 10.0D, 1.0D, 100.0D),
                    (int) readDouble(json, "secondUnlockLevel", 50.0D, 0.0D, 100.0D),
                    readStringArray(json, "requiredSkills"),
                    readStringArray(json, "requiredSynergies"),
                    readStringArray(json, "potionEffects"),
                    readStringArray(json, "enchantments"),
                    readText(json, "customEffectJar", ""),
                    readString(json, "customEffectId", ""),
                    readDouble(json, "value", 1.0D, 0.0D, 1_000_000.0D));
        }

        /**
         * Tier 2 is checked first and needs HUNTING, MONSTER_SLAYING and STEALTH plus at least
         * three weapon skills all at levelTwo. Tier 1 needs the same at levelOne. With 25/50,
         * skills at 30 across the board give 1, and at 50 they give 2.
         */
        private static int primalSenseLevel(SkillData data, int levelOne, int levelTwo, int maxLevel) {
            if (data.level(Skill.HUNTING) >= levelTwo
                    && data.level(Skill.MONSTER_SLAYING) >= levelTwo
                    && data.level(Skill.STEALTH) >= levelTwo
                    && weaponSkillsAtLeast(data, levelTwo) >= 3) {
                return Math.min(2, maxLevel);
            }
            if (data.level(Skill.HUNTING) >= levelOne
                    && data.level(Skill.MONSTER_SLAYING) >= levelOne
                    && data.level(Skill.STEALTH) >= levelOne
                    && weaponSkillsAtLeast(data, levelOne) >= 3) {
                return 1;
            }
            return 0;
        }

        /**
         * Counts the entries of Synergy.weaponSkills() whose level is at least the given level.
         */
        private static int weaponSkillsAtLeast(SkillData data, int level) {
            int count = 0;
            for (Skill skill : Synergy.weaponSkills()) {
                if (data.level(skill) >= level) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Saved as the rule's fields flattened into one object together with its id.
     */
    private record CustomSynergyConfig(String id, SynergyRule rule) {
        private JsonObject toJson() {
            JsonObject json = rule.toJson();
            json.addProperty("id", id);
            return json;
        }

        /**
         * The id is lowercased, and the same object feeds SynergyRule.fromJson, so the "id" key
         * sits beside the rule fields.
         */
        private static CustomSynergyConfig fromJson(JsonObject json) {
            return new CustomSynergyConfig(
                    readString(json, "id", "custom_synergy"),
                    SynergyRule.fromJson(json));
        }
    }

    /**
     * Settings for one charged ultimate. The static getters expose requiredLevel, chargeTicks,
     * cooldownTicks and multiplier by id.
     */
    private record UltimateSkillConfig(boolean enabled, String displayName, String skill,
                                       int requiredLevel, int chargeTicks, int cooldownTicks,
                                       double multiplier, List<String> potionEffects,
                                       List<String> enchantments, String customEffectJar,
                                       String customEffectId) {
        private JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("enabled", enabled);
            json.addProperty("displayName", displayName);
            json.addProperty("skill", skill);
            json.addProperty("requiredLevel", requiredLevel);
            json.addProperty("chargeTicks", chargeTicks);
            json.addProperty("cooldownTicks", cooldownTicks);
            json.addProperty("multiplier", multiplier);
            addStringArray(json, "potionEffects", potionEffects);
            addStringArray(json, "enchantments", enchantments);
            json.addProperty("customEffectJar", customEffectJar);
            json.addProperty("customEffectId", customEffectId);
            return json;
        }

        /**
         * Tick values are clamped to 0..12000 and the multiplier to 0..1000; the skill id is
         * lowercased.
         */
        private static UltimateSkillConfig fromJson(JsonObject json) {
            return new UltimateSkillConfig(
                    readBoolean(json, "enabled", true),
                    readText(json, "displayName", "Ultimate Skill"),
                    readString(json, "skill", "brawler"),
                    (int) readDouble(json, "requiredLevel", 50.0D, 0.0D, 100.0D),
                    (int) readDouble(json, "chargeTicks", 60.0D, 0.0D, 12_000.0D),
                    (int) readDouble(json, "cooldownTicks", 100.0D, 0.0D, 12_000.0D),
                    readDouble(json, "multiplier", 3.0D, 0.0D, 1_000.0D),
                    readStringArray(json, "potionEffects"),
                    readStringArray(json, "enchantments"),
                    readText(json, "customEffectJar", ""),
                    readString(json, "customEffectId", ""));
        }
    }

    /**
     * Holds all mutable balance state. Per-skill data sits in EnumMaps, and string-keyed data sits
     * in TreeMaps so defaultJson writes it in sorted order.
     */
    private static final class ConfigValues {
        private double baseCost;
        private double defaultGrowth;
        private double chanceCap;
        private double reductionCap;
        private boolean createProcessingEnabled;
        private final Map<Skill, Integer> skillCaps = new EnumMap<>(Skill.class);
        private final Map<Skill, Double> percentPerLevel = new EnumMap<>(Skill.class);
        private final Map<Skill, XpCurve> xpCurves = new EnumMap<>(Skill.class);
        private final Map<String, Double> pointValues = new TreeMap<>();
        private final List<CreateProcessingReward> createProcessingRewards = new ArrayList<>();
        private final Map<String, List<DropReward>> dropRewards = new TreeMap<>();
        private final Map<String, Map<String, List<DropReward>>> blockDropRewards = new TreeMap<>();
        private final Map<String, SynergyRule> synergyRules = new TreeMap<>();
        private final List<CustomSynergyConfig> customSynergies = new ArrayList<>();
        private final Map<String, UltimateSkillConfig> ultimateSkills = new TreeMap<>();

        /**
         * Clears everything, then refills. Every skill gets a cap and a percent, but only the
         * skills listed below get an XP curve.
         */
        private void reset() {
            baseCost = 100.0D;
            defaultGrowth = 1.1D;
            chanceCap = 85.0D;
            reductionCap = 75.0D;
            createProcessingEnabled = true;
            skillCaps.clear();
            percentPerLevel.clear();
            xpCurves.clear();
            pointValues.clear();
            createProcessingRewards.clear();
            dropRewards.clear();
            blockDropRewards.clear();
            synergyRules.clear();
            customSynergies.clear();
            ultimateSkills.clear();

            for (Skill skill : Skill.values()) {
                skillCaps.put(skill, skill.cap);
                percentPerLevel.put(skill, defaultPercent(skill));
            }

            // Each entry is (firstLevelCost, targetCost, targetLevelIndex). For example,
            // CRAFTING_ARMOR grows by about 27.5^(1/29) ≈ 1.12 per level, reaching 220 at level
            // 29.
            xpCurves.put(Skill.CRAFTING_ARMOR, new XpCurve(8.0D, 220.0D, 29));
            xpCurves.put(Skill.CRAFTING_TOOLS, new XpCurve(25.0D, 1_000.0D, 49));
            xpCurves.put(Skill.CRAFTING_WEAPONS, new XpCurve(25.0D, 1_000.0D, 49));
            xpCurves.put(Skill.CRAFTING_PROJECTILES, new XpCurve(25.0D, 1_000.0D, 49));
            xpCurves.put(Skill.CRAFTING_MATERIALS, new XpCurve(25.0D, 1_000.0D, 49));
            xpCurves.put(Skill.JUMPING, new XpCurve(225.0D, 25_000.0D, 49));
            xpCurves.put(Skill.SPRINTING, new XpCurve(225.0D, 25_000.0D, 49));
            xpCurves.put(Skill.FORAGING, new XpCurve(185.0D, 5_000.0D, 49));
            xpCurves.put(Skill.MONSTER_SLAYING, new XpCurve(225.0D, 12_000.0D, 49));
            xpCurves.put(Skill.SCAVENGING, new XpCurve(10.0D, 500.0D, 49));
            xpCurves.put(Skill.TREASURE_HUNTING, new XpCurve(10.0D, 500.0D, 49));
            xpCurves.put(Skill.ENCHANTING, new XpCurve(10.0D, 500.0D, 49));
            xpCurves.put(Skill.ALCHEMY, new XpCurve(10.0D, 500.0D, 49));

            // These keys are what point() looks up; presets may override them or add new ones.
            pointValues.put("itemActionPoint", 0.04D);
            pointValues.put("craftedItemPoint", 1.0D);
            pointValues.put("toolBlockPoint", 0.0625D);
            pointValues.put("jump", 1.0D);
            pointValues.put("jumpCharge", 2.0D);
            pointValues.put("sprintingPerBlock", 1.0D);
            pointValues.put("swimmingPerSecond", 2.0D);
            pointValues.put("underwaterPerSecond", 1.0D);
            pointValues.put("climbingPerSecond", 1.5D);
            pointValues.put("ridingPerSecond", 1.0D);
            pointValues.put("netherSurvivalPerSecond", 0.5D);
            pointValues.put("endSurvivalPerSecond", 0.5D);
            pointValues.put("recoveryPerSecond", 0.5D);
            pointValues.put("foragingBlock", 3.0D);
            pointValues.put("matureCropHarvest", 10.0D);
            pointValues.put("chestOpen", 1.0D);
            pointValues.put("cropLinePlant", 2.0D);
            pointValues.put("fishingCatch", 20.0D);
            pointValues.put("eating", 25.0D);
            pointValues.put("smeltedOreProduct", 8.0D);
            pointValues.put("combatKill", 20.0D);
            pointValues.put("undeadSwordBonusKill", 5.0D);
            pointValues.put("animalKill", 15.0D);
            pointValues.put("lootGoblinStealthKill", 10.0D);
            pointValues.put("endKill", 30.0D);
            pointValues.put("shieldingPerDamage", 2.0D);
            pointValues.put("defensePerDamage", 2.0D);
            pointValues.put("armorPerDamage", 1.0D);
            pointValues.put("anvilWork", 10.0D);
            pointValues.put("potionBottleUse", 1.0D);
            pointValues.put("villagerTrade", 12.0D);
            pointValues.put("merchantMenuOpen", 1.0D);
            pointValues.put("piglinBarter", 8.0D);
            pointValues.put("animalFeed", 4.0D);
            pointValues.put("beastInteraction", 2.0D);
            pointValues.put("rogueThiefVillager", 2.0D);
            pointValues.put("treeApplePickup", 3.0D);
            pointValues.put("potionBrewed", 15.0D);
            pointValues.put("potionInventoryDelta", 15.0D);
            pointValues.put("enchantmentRoll", 12.0D);
            pointValues.put("enchantmentLevelDelta", 4.0D);
            pointValues.put("earlyStealthProjectileKill", 20.0D);

            // Four built-in stone rewards, each generated for both crushing and milling with a 5%
            // bonus of the matching raw ore.
            createProcessingRewards.add(new CreateProcessingReward(true, "crimsite", "create:crimsite",
                    "create:crushed_raw_iron", 1, "minecraft:raw_iron", 1, 0.05D, List.of("create:crushing", "create:milling")));
            createProcessingRewards.add(new CreateProcessingReward(true, "ochrum", "create:ochrum",
                    "create:crushed_raw_gold", 1, "minecraft:raw_gold", 1, 0.05D, List.of("create:crushing", "create:milling")));
            createProcessingRewards.add(new CreateProcessingReward(true, "veridium", "create:veridium",
                    "create:crushed_raw_copper", 1, "minecraft:raw_copper", 1, 0.05D, List.of("create:crushing", "create:milling")));
            createProcessingRewards.add(new CreateProcessingReward(true, "asurine", "create:asurine",
                    "create:crushed_raw_zinc", 1, "create:raw_zinc", 1, 0.05D, List.of("create:crushing", "create:milling")));
            addSynergyDefaults();
            // Two ultimates on brawler: the lesser one at level 25 and the stronger one at 50,
            // with longer charge and cooldown.
            ultimateSkills.put("brawler_charged_punch_charged", new UltimateSkillConfig(
                    true, "Charged Punch", "brawler", 25, 20, 100, 2.0D,
                    List.of(), List.of(), "", ""));
            ultimateSkills.put("brawler_charged_punch", new UltimateSkillConfig(
                    true, "Ultimate Charged Punch", "brawler", 50, 60, 300, 3.0D,
                    List.of("minecraft:strength"), List.of(), "", ""));
            // The example is built disabled, so its rule always yields level 0 until a preset
            // enables it.
            customSynergies.add(new CustomSynergyConfig("custom_synergy_example",
                    new SynergyRule(false, "Custom Synergy Example", 1, "all_at_least", 25, 10, 50,
                            List.of("mining", "smithing"), List.of(), List.of("minecraft:haste"), List.of("minecraft:efficiency"), "modspecific.jar", "examplemod:custom_effect", 1.0D)));
            // Category-wide drops. Each reward's chance grows every 25 levels past its minLevel,
            // as computed by chanceForLevel.
            dropRewards.put("mining", new ArrayList<>(List.of(
                    new DropReward(true, "minecraft:coal", 1, 2.0D, 25),
                    new DropReward(true, "minecraft:raw_copper", 10, 1.5D, 25),
                    new DropReward(true, "minecraft:raw_iron", 15, 1.5D, 25),
                    new DropReward(true, "minecraft:raw_gold", 20, 1.0D, 25),
                    new DropReward(true, "minecraft:diamond", 35, 0.5D, 25))));
            dropRewards.put("excavation", new ArrayList<>(List.of(
                    new DropReward(true, "minecraft:flint", 1, 3.0D, 25),
                    new DropReward(true, "minecraft:clay_ball", 5, 2.0D, 25),
                    new DropReward(true, "minecraft:raw_copper", 15, 1.0D, 25),
                    new DropReward(true, "minecraft:raw_iron", 20, 0.75D, 25),
                    new DropReward(true, "minecraft:name_tag", 40, 0.25D, 25))));
            // Per-block drops for mining and excavation, looked up by blockDropRewards.
            Map<String, List<DropReward>> miningBlocks = new TreeMap<>();
            miningBlocks.put("minecraft:stone", new ArrayList<>(List.of(
                    new DropReward(true, "minecraft:coal", 1, 2.0D, 25),
                    new DropReward(true, "minecraft:raw_copper", 10, 1.0D, 25))));
            miningBlocks.put("minecraft:deepslate", new ArrayList<>(List.of(
                    new DropReward(true, "minecraft:raw_iron", 15, 1.0D, 25),
                    new DropReward(true, "minecraft:diamond", 35, 0.5D, 25))));
            blockDropRewards.put("mining", miningBlocks);
            Map<String, List<DropReward>> excavationBlocks = new TreeMap<>();
            excavationBlocks.put("minecraft:dirt", new ArrayList<>(List.of(
                    new DropReward(true, "minecraft:wheat_seeds", 1, 3.0D, 25),
                    new DropReward(true, "minecraft:carrot", 10, 1.0D, 25))));
            excavationBlocks.put("minecraft:sand", new ArrayList<>(List.of(
                    new DropReward(true, "minecraft:kelp", 1, 2.0D, 25),
                    new DropReward(true, "minecraft:nautilus_shell", 25, 0.5D, 25))));
            excavationBlocks.put("minecraft:gravel", new ArrayList<>(List.of(
                    new DropReward(true, "minecraft:flint", 1, 4.0D, 25),
                    new DropReward(true, "minecraft:raw_iron", 20, 1.0D, 25))));
            blockDropRewards.put("excavation", excavationBlocks);
        }

        /**
         * Rule keys are lowercase to match synergyLevel's lookup, while requiredSynergies hold
         * enum names that synergyById matches without regard to case.
         */
        private void addSynergyDefaults() {
            synergyRules.put("solar_affinity", new SynergyRule(true, "Solar Affinity", 5, "step", 10, 10, 50,
                    ids(Skill.MINING, Skill.EXCAVATION, Skill.WOODCUTTING, Skill.FARMING), List.of(),
                    List.of("actionskills:solar_affinity"), List.of(), "", "", 5.0D));
            synergyRules.put("cloud_jumper", new SynergyRule(true, "Cloud Jumper", 2, "threshold", 25, 10, 50,
                    ids(Skill.SPRINTING, Skill.JUMPING), List.of(), List.of("minecraft:slow_falling"), List.of(), "", "", 0.55D));
            synergyRules.put("rock_climber", new SynergyRule(true, "Rock Climber", 3, "step", 30, 10, 50,
                    ids(Skill.SPRINTING, Skill.JUMPING, Skill.CLIMBING), List.of(), List.of(), List.of(), "", "", 30.0D));
            synergyRules.put("natures_bounty", new SynergyRule(true, "Nature's Bounty", 1, "all_at_least", 25, 10, 50,
                    ids(Skill.FARMING, Skill.FORAGING, Skill.FISHING), List.of(), List.of(), List.of(), "", "", 1.0D));
            synergyRules.put("carnivore", new SynergyRule(true, "Carnivore", 1, "all_at_least", 30, 10, 50,
                    ids(Skill.HUNTING, Skill.MONSTER_SLAYING, Skill.RANCHING, Skill.BEAST_HANDLING, Skill.COOKING), List.of(), List.of(), List.of(), "", "", 1.0D));
            // Omnivore lists no skills, so only its two prerequisite synergies decide it.
            synergyRules.put("omnivore", new SynergyRule(true, "Omnivore", 1, "dependent", 0, 10, 50,
                    List.of(), List.of("NATURES_BOUNTY", "CARNIVORE"), List.of(), List.of(), "", "", 1.0D));
            synergyRules.put("ninja", new SynergyRule(true, "Ninja", 1, "dependent", 25, 10, 50,
                    ids(Skill.STEALTH), List.of("CLOUD_JUMPER", "ROCK_CLIMBER"), List.of("minecraft:invisibility"), List.of(), "", "", 1.0D));
            // Grandmaster uses all_at_cap, so its unlockLevel of 100 plays no part; every listed
            // skill must be at its cap.
            synergyRules.put("grandmaster", new SynergyRule(true, "Grandmaster", 1, "all_at_cap", 100, 10, 50,
                    ids(Skill.SWORDSMANSHIP, Skill.AXE_COMBAT, Skill.BRAWLER, Skill.SPRINTING, Skill.JUMPING, Skill.STEALTH,
                            Skill.CLIMBING, Skill.ARCHERY, Skill.CROSSBOWS, Skill.TRIDENTS, Skill.SHIELDING, Skill.SWIMMING, Skill.RIDING),
                    List.of(), List.of("minecraft:invisibility"), List.of(), "", "", 1.0D));
            synergyRules.put("helmsman", new SynergyRule(true, "Helmsman", 1, "all_at_least", 25, 10, 50,
                    ids(Skill.SWIMMING, Skill.SAILING), List.of(), List.of("minecraft:fire_resistance"), List.of(), "", "", 1.0D));
            synergyRules.put("ship_captain", new SynergyRule(true, "Ship Captain", 1, "all_at_least", 50, 10, 50,
                    ids(Skill.SWIMMING, Skill.SAILING), List.of(), List.of("minecraft:fire_resistance"), List.of(), "", "", 1.12D));
            synergyRules.put("rogue_thief", new SynergyRule(true, "Rogue Thief", 1, "all_at_least", 15, 10, 50,
                    ids(Skill.STEALTH, Skill.SCAVENGING, Skill.BARTERING, Skill.TREASURE_HUNTING), List.of(), List.of("minecraft:speed"), List.of(), "", "", 1.0D));
            synergyRules.put("loot_goblin", new SynergyRule(true, "Loot Goblin", 1, "dependent", 0, 10, 50,
                    List.of(), List.of("ROGUE_THIEF", "NINJA"), List.of("minecraft:speed"), List.of(), "", "", 1.0D));
            synergyRules.put("primal_sense", new SynergyRule(true, "Primal Sense", 2, "primal_sense", 25, 25, 50,
                    ids(Skill.HUNTING, Skill.MONSTER_SLAYING, Skill.STEALTH), List.of(), List.of(), List.of(), "", "", 50.0D));
            synergyRules.put("alchemical_arcanist", new SynergyRule(true, "Alchemical Arcanist", 3, "step", 15, 15, 50,
                    ids(Skill.ENCHANTING, Skill.CRAFTING_MATERIALS, Skill.ALCHEMY), List.of(), List.of(), List.of(), "", "", 1.0D));
            synergyRules.put("arcane_blacksmith", new SynergyRule(true, "Arcane Blacksmith", 1, "all_at_least", 25, 10, 50,
                    ids(Skill.SMITHING, Skill.CRAFTING_WEAPONS, Skill.ENCHANTING, Skill.CRAFTING_TOOLS, Skill.CRAFTING_ARMOR, Skill.CRAFTING_PROJECTILES),
                    List.of(), List.of(), List.of("minecraft:unbreaking"), "", "", 1.0D));
            synergyRules.put("lunatic_archer", new SynergyRule(true, "Lunatic Archer", 1, "all_at_least", 25, 10, 50,
                    ids(Skill.CRAFTING_PROJECTILES, Skill.CRAFTING_EXPLOSIVES, Skill.CROSSBOWS, Skill.ARCHERY, Skill.CRAFTING_WEAPONS),
                    List.of(), List.of(), List.of(), "", "", 1.0D));
        }
        /**
         * Without a curve, this returns one equal to the geometric default: firstLevelCost =
         * baseCost and targetCost = baseCost * growth^49 at index 49. With defaults that is 100
         * and about 10,672, so value(L) = baseCost * growth^L.
         */
        private XpCurve costCurve(Skill skill) {
            return xpCurves.getOrDefault(skill, new XpCurve(baseCost, baseCost * Math.pow(defaultGrowth, 49.0D), 49));
        }

        /**
         * Default percent bonus per level, which percentPerLevel divides by 100.
         */
        private static double defaultPercent(Skill skill) {
            return switch (skill) {
                case SHIELDING, ARMOR -> 10.0D;
                case FISHING, COOKING, DEFENSE -> 5.0D;
                case RIDING -> 3.0D;
                default -> 1.0D;
            };
        }
    }

    /**
     * Maps skills to their id strings for requiredSkills; lowestSkillLevel and allAtCap turn them
     * back into skills with Skill.byId.
     */
    private static List<String> ids(Skill... skills) {
        List<String> ids = new ArrayList<>();
        for (Skill skill : skills) {
            ids.add(skill.id);
        }
        return ids;
    }
}

/*
 * Defines a fixed catalogue of timed Minecraft challenges and the lookups that read it. Three
 * factory helpers build every entry once into the immutable ALL list. Along the way they add the
 * "minecraft:" prefix to ids, scale the time limits, and fill in category and objective text.
 * Nothing changes ALL after that. Callers choose entries by difficulty and category (categories,
 * then forLevel or category) or by id (find), and they unpack multi-item targets with
 * requirements. Each Challenge holds literal Portuguese and English text as well as translation
 * keys derived from its id.
 */
package com.pridevio.contador.challenge;

import java.util.Arrays;
import java.util.List;

public final class Challenges {
    /**
     * Kind decides how target and amount are read, as the entries in ALL show. COLLECT and KILL
     * use one namespaced id with amount as the count. KIT and HUNT pack several id=count pairs
     * into target. HEIGHT and TRAVEL repeat their number as text, e.g. summit has target "160" and
     * amount 160. JUMP, SWIM, SPRINT, CLIMB and NO_DAMAGE use a plain word as target. BIOME and
     * DIMENSION name a place with amount 1, while ENDURE names a dimension and counts seconds.
     */
    public enum Kind { COLLECT, KILL, KIT, HUNT, RANGED_KILL, BIOME, DIMENSION, HEIGHT, TRAVEL, ENDURE,
        JUMP, SWIM, SPRINT, CLIMB, NO_DAMAGE }
    /**
     * The seconds field is stored already scaled, so the time limit is read directly. Category 0
     * marks entries built through the shorter constructor (item and mob), and extra passes
     * categories 1 to 10. Difficulty values in ALL are 1, 2 or 3.
     */
    public record Challenge(
        String id, String pt, String en, Kind kind, String target, String icon, int amount,
        int seconds, int difficulty, int category, String objectivePt, String objectiveEn
    ) {
        /**
         * Delegates with category 0 and two empty objective strings, so item and mob entries carry
         * no objective text of their own. Only their titles and translation keys describe them.
         */
        public Challenge(String id,String pt,String en,Kind kind,String target,String icon,int amount,int seconds,int difficulty){this(id,pt,en,kind,target,icon,amount,seconds,difficulty,0,"","");}
        /**
         * Builds the key by plain concatenation, so id "diamond" gives
         * "challenge.contador.diamond". The literal pt and en titles stay available next to it.
         */
        public String titleKey() { return "challenge.contador." + id; }
        /**
         * Uses the same id suffix under a different prefix, e.g. "challenge.objective.diamond".
         * The objectivePt and objectiveEn fields are empty for category 0 entries.
         */
        public String objectiveKey() { return "challenge.objective." + id; }
    }
    /** Escala o tempo base (x2 com exploration, x1,5 sem) e arredonda para cima ao multiplo de 30 s. */
    private static int returnSeconds(int base,boolean exploration){return ((base*(exploration?2:3)/(exploration?1:2)+29)/30)*30;}
    /**
     * Chooses time scaling by category. Category 1 gets the x2 rule and categories 2 to 6 get
     * x1.5, while 7 and above keep seconds as given. Worked: desert_run passes 300 in category 1
     * and stores 600. jump_fever passes 90 in category 6, giving 135, which rounds up to 150.
     * short_dirt keeps 30. Only icon gets the "minecraft:" prefix here, so target must already be
     * complete. Unlike item and mob, difficulty is not raised, which is why the short entries keep
     * difficulty 1.
     */
    private static Challenge extra(String id,String pt,String en,Kind kind,String target,String icon,int amount,int seconds,int difficulty,int category,String objectivePt,String objectiveEn){return new Challenge(id,pt,en,kind,target,"minecraft:"+icon,amount,category>=7?seconds:returnSeconds(seconds,category==1),difficulty,category,objectivePt,objectiveEn);}

    /**
     * One parsed id=count pair from a KIT or HUNT target, e.g. ("minecraft:arrow", 16).
     */
    public record Requirement(String target,int amount) {}
    /**
     * Splits target on ';' and each piece on '='. "minecraft:bow=1;minecraft:arrow=16" becomes
     * [(minecraft:bow,1), (minecraft:arrow,16)]. Only the id=count form parses. A single id such
     * as "minecraft:creeper" has no p[1], so it throws ArrayIndexOutOfBoundsException, and a
     * non-numeric count throws NumberFormatException. In every KIT and HUNT entry the number of
     * pairs equals amount: iron_suit has 4 pairs and amount 4.
     */
    public static List<Requirement> requirements(Challenge challenge){return Arrays.stream(challenge.target().split(";")).map(v->{String[] p=v.split("=");return new Requirement(p[0],Integer.parseInt(p[1]));}).toList();}
    /**
     * Requires both category and difficulty to match exactly and keeps the order of ALL. An
     * unknown pair yields an empty, unmodifiable list rather than null.
     */
    public static List<Challenge> forLevel(int category,int difficulty){return ALL.stream().filter(c->c.category()==category&&c.difficulty()==difficulty).toList();}
    /**
     * Returns each category that has at least one entry at this difficulty, once, in order of
     * first appearance in ALL. For difficulty 1 that is [7, 8, 9, 10]. item raises its entries to
     * at least 2, and no extra entry in categories 1 to 6 uses 1, so no other category appears.
     */
    public static List<Integer> categories(int difficulty){return ALL.stream().filter(c->c.difficulty()==difficulty).map(Challenge::category).distinct().toList();}
    /**
     * Ignores difficulty and returns every entry of the category in ALL order. Category 0 collects
     * all item and mob entries.
     */
    public static List<Challenge> category(int category){return ALL.stream().filter(c->c.category()==category).toList();}

    /**
     * Collect challenge where one material serves as both target and icon. Time gets the x1.5
     * rounding, so 300 becomes 450 and 240 becomes 360. Difficulty is raised to at least 2, which
     * makes the coal, logs, stone and sand entries count as difficulty 2 despite passing 1.
     */
    private static Challenge item(String id,String pt,String en,String material,int amount,int seconds,int difficulty){
        // Uses the same namespaced material for target and icon, so the collected item is also
        // what is displayed. The category is 0 through the shorter constructor.
        return new Challenge(id,pt,en,Kind.COLLECT,"minecraft:"+material,"minecraft:"+material,amount,returnSeconds(seconds,false),Math.max(2,difficulty));
    }
    private static Challenge mob(String id,String pt,String en,String type,String icon,int amount,int seconds,int difficulty){
        // Target is the entity type, but the icon is a separate item. For example, the zombie
        // entry shows rotten_flesh and the creeper entry shows gunpowder. Amount is the kill
        // count. The time gets the same x1.5 rounding as item, so 180 becomes 270, which rounds up
        // to 300.
        return new Challenge(id,pt,en,Kind.KILL,"minecraft:"+type,"minecraft:"+icon,amount,returnSeconds(seconds,false),Math.max(2,difficulty));
    }

    /**
     * Built once during static initialisation through the helpers above. Its order is the order
     * every lookup returns. Because List.of is used, the list cannot be modified and rejects null
     * elements. Entries in categories 7 to 10 give their final times directly, because extra
     * leaves those seconds unscaled.
     */
    public static final List<Challenge> ALL = List.of(
        item("diamond","Corrida do diamante","Diamond rush","diamond",1,300,3),
        item("emerald","Negócio precioso","Emerald deal","emerald",1,300,3),
        item("iron","Forja a todo vapor","Iron sprint","iron_ingot",8,240,2),
        item("gold","Febre do ouro","Gold fever","gold_ingot",4,240,2),
        item("redstone","Energia vermelha","Redstone runner","redstone",16,180,2),
        item("lapis","Azul profundo","Deep blue","lapis_lazuli",16,180,2),
        item("coal","Combustível urgente","Fuel rush","coal",16,120,1),
        item("copper","Mestre do cobre","Copper master","copper_ingot",16,240,2),
        item("logs","Lenhador veloz","Speed lumberjack","oak_log",32,120,1),
        item("stone","Pedreira expressa","Quarry sprint","cobblestone",64,120,1),
        item("sand","Corrida na praia","Beach dash","sand",32,90,1),
        item("wheat","Colheita relâmpago","Harvest dash","wheat",16,240,2),
        item("bread","Padeiro contra o tempo","Bread against time","bread",8,240,2),
        item("beef","Churrasco relâmpago","Steak sprint","cooked_beef",4,180,2),
        item("apples","Caça às maçãs","Apple hunt","apple",3,180,2),
        item("pearl","Pérola da vitória","Winning pearl","ender_pearl",1,240,3),
        item("blaze_rod","Tesouro do Nether","Nether treasure","blaze_rod",2,300,3),
        item("obsidian","Rocha invencível","Obsidian quest","obsidian",4,300,3),

        mob("zombies","Patrulha noturna","Night patrol","zombie","rotten_flesh",5,180,2),
        mob("skeletons","Duelo de arqueiros","Archer showdown","skeleton","bone",4,180,2),
        mob("creepers","Esquadrão antibomba","Bomb squad","creeper","gunpowder",3,180,3),
        mob("spiders","Caçador de aranhas","Spider hunter","spider","string",5,180,2),
        mob("enderman","Duelo do Enderman","Enderman duel","enderman","ender_pearl",1,240,3),
        mob("phantoms","Vigia dos céus","Sky watch","phantom","phantom_membrane",2,240,3),
        extra("desert_run","Miragem distante","Desert mirage",Kind.BIOME,"minecraft:desert","cactus",1,300,2,1,"Chegue a um deserto. Inicie fora dele.","Reach a desert. Start outside it."),
        extra("jungle_run","Coração da selva","Jungle heart",Kind.BIOME,"minecraft:jungle","jungle_sapling",1,360,3,1,"Encontre uma selva. Inicie em outro bioma.","Reach a jungle. Start in another biome."),
        extra("snow_run","Horizonte gelado","Frozen horizon",Kind.BIOME,"minecraft:snowy_plains","snowball",1,360,3,1,"Chegue a uma planície nevada, vindo de fora.","Reach snowy plains from another biome."),
        extra("nether_trip","Passagem infernal","Infernal passage",Kind.DIMENSION,"minecraft:the_nether","flint_and_steel",1,360,3,1,"Entre no Nether. Comece em outra dimensão.","Enter the Nether. Start in another dimension."),
        extra("summit","Acima das nuvens","Above the clouds",Kind.HEIGHT,"160","scaffolding",160,240,2,1,"Alcance a altura Y 160. Comece abaixo dela.","Reach height Y 160. Start below it."),
        extra("escape","Fuga de 300 blocos","300-block escape",Kind.TRAVEL,"300","compass",300,120,2,1,"Afaste-se 300 blocos da largada, na mesma dimensão.","Get 300 blocks away from the start in the same dimension."),
        extra("iron_suit","Cavaleiro de ferro","Iron knight",Kind.KIT,"minecraft:iron_helmet=1;minecraft:iron_chestplate=1;minecraft:iron_leggings=1;minecraft:iron_boots=1","iron_chestplate",4,600,3,2,"Consiga um conjunto novo: capacete, peitoral, calças e botas de ferro.","Obtain a new iron helmet, chestplate, leggings and boots."),
        extra("ranger_kit","Arqueiro preparado","Ready ranger",Kind.KIT,"minecraft:bow=1;minecraft:arrow=16","bow",2,300,2,2,"Consiga um arco novo e mais 16 flechas.","Obtain a new bow and 16 additional arrows."),
        extra("scout_kit","Mochila do explorador","Scout pack",Kind.KIT,"minecraft:compass=1;minecraft:map=1;minecraft:torch=16","compass",3,420,3,2,"Consiga bússola, mapa vazio e 16 tochas novos.","Obtain a new compass, empty map and 16 torches."),
        extra("alchemist_kit","Laboratório portátil","Portable laboratory",Kind.KIT,"minecraft:brewing_stand=1;minecraft:glass_bottle=3","brewing_stand",2,600,3,2,"Consiga um suporte de poções e 3 frascos novos.","Obtain a new brewing stand and 3 glass bottles."),
        extra("duelist_kit","Pronto para o duelo","Duel ready",Kind.KIT,"minecraft:shield=1;minecraft:iron_sword=1","shield",2,300,2,2,"Consiga um escudo e uma espada de ferro novos.","Obtain a new shield and iron sword."),
        extra("demolition_kit","Plano explosivo","Explosive plan",Kind.KIT,"minecraft:tnt=4;minecraft:flint_and_steel=1","tnt",2,480,3,2,"Consiga 4 TNT e um isqueiro novos.","Obtain 4 new TNT blocks and a flint and steel."),
        extra("night_trio","Trinca da meia-noite","Midnight trio",Kind.HUNT,"minecraft:zombie=2;minecraft:skeleton=2;minecraft:spider=2","iron_sword",3,300,2,3,"Derrote 2 zumbis, 2 esqueletos e 2 aranhas.","Defeat 2 zombies, 2 skeletons and 2 spiders."),
        extra("creeper_sniper","Sem chegar perto","Keep your distance",Kind.RANGED_KILL,"minecraft:creeper","crossbow",3,240,3,3,"Dê o golpe final em 3 creepers com projéteis seus.","Finish 3 creepers with your own projectiles."),
        extra("nether_trio","Trinca do inferno","Infernal trio",Kind.HUNT,"minecraft:blaze=2;minecraft:wither_skeleton=1;minecraft:ghast=1","wither_skeleton_skull",3,480,3,3,"Derrote 2 blazes, 1 esqueleto wither e 1 ghast.","Defeat 2 blazes, 1 wither skeleton and 1 ghast."),
        extra("slime_party","Festa gelatinosa","Slime party",Kind.KILL,"minecraft:slime","slime_ball",8,180,2,3,"Derrote 8 slimes, de qualquer tamanho.","Defeat 8 slimes of any size."),
        extra("drowned_patrol","Patrulha submersa","Underwater patrol",Kind.KILL,"minecraft:drowned","trident",5,240,2,3,"Derrote 5 afogados antes do prazo.","Defeat 5 drowned before time runs out."),
        extra("raider_hunt","Fim da patrulha","Patrol breaker",Kind.KILL,"minecraft:pillager","white_banner",4,300,3,3,"Derrote 4 saqueadores. Prepare o local antes.","Defeat 4 pillagers. Prepare the location first."),
        extra("picnic","Piquenique relâmpago","Picnic sprint",Kind.KIT,"minecraft:bread=4;minecraft:cooked_beef=2;minecraft:apple=2","bread",3,300,2,4,"Consiga mais 4 pães, 2 filés assados e 2 maçãs.","Obtain 4 more bread, 2 steaks and 2 apples."),
        extra("birthday","Festa de aniversário","Birthday rush",Kind.COLLECT,"minecraft:cake","cake",1,480,3,4,"Prepare e mantenha um bolo novo no inventário.","Obtain and keep a new cake in your inventory."),
        extra("mushroom_soup","Sopa da floresta","Forest soup",Kind.COLLECT,"minecraft:mushroom_stew","mushroom_stew",3,240,2,4,"Consiga 3 ensopados de cogumelos novos.","Obtain 3 new mushroom stews."),
        extra("rabbit_stew","Receita do mestre","Master recipe",Kind.COLLECT,"minecraft:rabbit_stew","rabbit_stew",1,600,3,4,"Prepare um ensopado de coelho novo.","Obtain a new rabbit stew."),
        extra("dessert","Mesa de sobremesas","Dessert table",Kind.KIT,"minecraft:pumpkin_pie=2;minecraft:cookie=8","pumpkin_pie",2,480,3,4,"Consiga mais 2 tortas de abóbora e 8 biscoitos.","Obtain 2 more pumpkin pies and 8 cookies."),
        extra("sea_feast","Banquete do mar","Sea feast",Kind.KIT,"minecraft:cooked_cod=3;minecraft:cooked_salmon=3","fishing_rod",2,300,2,4,"Consiga mais 3 bacalhaus e 3 salmões assados.","Obtain 3 more cooked cod and 3 cooked salmon."),
        extra("honey","Doce perigo","Sweet danger",Kind.COLLECT,"minecraft:honey_bottle","honey_bottle",4,300,2,5,"Consiga 4 frascos de mel novos. Cuidado com as abelhas!","Obtain 4 new honey bottles. Watch the bees!"),
        extra("amethyst","Eco da geoda","Geode echo",Kind.COLLECT,"minecraft:amethyst_shard","amethyst_shard",12,240,2,5,"Consiga mais 12 fragmentos de ametista.","Obtain 12 additional amethyst shards."),
        extra("glow_ink","Luz nas profundezas","Deep light",Kind.COLLECT,"minecraft:glow_ink_sac","glow_ink_sac",3,240,2,5,"Consiga 3 bolsas de tinta brilhante novas.","Obtain 3 new glow ink sacs."),
        extra("nautilus","Tesouro das marés","Tidal treasure",Kind.COLLECT,"minecraft:nautilus_shell","nautilus_shell",1,420,3,5,"Consiga uma concha de náutilo nova.","Obtain a new nautilus shell."),
        extra("disc","DJ dos creepers","Creeper DJ",Kind.COLLECT,"minecraft:music_disc_13","music_disc_13",1,600,3,5,"Consiga o disco 13. Um esqueleto pode ajudar!","Obtain music disc 13. A skeleton might help!"),
        extra("horn","Chamado da montanha","Mountain call",Kind.COLLECT,"minecraft:goat_horn","goat_horn",1,480,3,5,"Consiga um chifre de cabra novo.","Obtain a new goat horn."),
        extra("nether_endure","Calor sob pressão","Heat under pressure",Kind.ENDURE,"minecraft:the_nether","magma_block",90,150,3,6,"Passe 90 segundos vivo no Nether, dentro do prazo.","Spend 90 seconds alive in the Nether before the deadline."),
        extra("jump_fever","Febre de parkour","Parkour fever",Kind.JUMP,"jump","rabbit_foot",40,90,2,6,"Complete 40 saltos após a largada.","Complete 40 jumps after the countdown."),
        extra("swim_race","Torpedo humano","Human torpedo",Kind.SWIM,"swim","tropical_fish",100,150,2,6,"Nade 100 blocos na água. Teleportes não contam.","Swim 100 blocks in water. Teleports do not count."),
        extra("sprint_race","Pernas de foguete","Rocket legs",Kind.SPRINT,"sprint","leather_boots",200,120,2,6,"Corra 200 blocos no chão usando sprint.","Sprint 200 blocks along the ground."),
        extra("climb_race","Homem-aranha","Wall climber",Kind.CLIMB,"climb","ladder",24,120,2,6,"Suba 24 blocos em escadas ou vinhas. Só a subida conta.","Climb 24 blocks on ladders or vines. Only ascent counts."),
        extra("untouchable","Intocável","Untouchable",Kind.NO_DAMAGE,"no_damage","golden_apple",60,100,2,6,"Fique 60 segundos seguidos sem sofrer dano. Dano reinicia a sequência.","Last 60 consecutive seconds without damage. Damage resets the streak."),
        extra("short_dirt","Punhado de terra","Dirt dash",Kind.COLLECT,"minecraft:dirt","dirt",8,30,1,7,"Colete mais 8 blocos de terra em 30 segundos.","Collect 8 more dirt blocks in 30 seconds."),
        extra("short_logs","Troncos na câmera","Timber take",Kind.COLLECT,"minecraft:oak_log","oak_log",3,30,1,7,"Consiga 3 troncos de carvalho novos. Prepare uma árvore por perto.","Get 3 new oak logs. Start near an oak tree."),
        extra("short_sand","Areia relâmpago","Sand flash",Kind.COLLECT,"minecraft:sand","sand",6,30,1,7,"Colete mais 6 blocos de areia antes do corte!","Collect 6 more sand blocks before the cut!"),
        extra("short_flowers","Buquê de um minuto","One-minute bouquet",Kind.COLLECT,"minecraft:dandelion","dandelion",3,60,1,7,"Encontre e guarde mais 3 dentes-de-leão.","Find and keep 3 additional dandelions."),
        extra("short_cane","Doce colheita","Sweet harvest",Kind.COLLECT,"minecraft:sugar_cane","sugar_cane",6,60,1,7,"Consiga mais 6 canas-de-açúcar perto da água.","Get 6 more sugar canes near water."),
        extra("short_seeds","Jardineiro veloz","Speed gardener",Kind.COLLECT,"minecraft:wheat_seeds","wheat_seeds",4,60,1,7,"Quebre grama e consiga mais 4 sementes de trigo.","Break grass and get 4 more wheat seeds."),
        extra("short_starter","Kit de estreia","Starter take",Kind.KIT,"minecraft:crafting_table=1;minecraft:stick=4","crafting_table",2,30,1,8,"Consiga uma bancada nova e mais 4 gravetos.","Get a new crafting table and 4 more sticks."),
        extra("short_planks","Do tronco ao kit","Log to kit",Kind.KIT,"minecraft:oak_planks=8;minecraft:stick=4","oak_planks",2,30,1,8,"Consiga mais 8 tábuas de carvalho e 4 gravetos.","Get 8 more oak planks and 4 sticks."),
        extra("short_bowls","Mesa posta","Table set",Kind.KIT,"minecraft:bowl=4;minecraft:oak_button=1","bowl",2,30,1,8,"Consiga 4 tigelas novas e um botão de carvalho.","Get 4 new bowls and an oak button."),
        extra("short_miner","Primeira picareta","First pickaxe",Kind.KIT,"minecraft:wooden_pickaxe=1;minecraft:cobblestone=8","wooden_pickaxe",2,60,1,8,"Consiga uma picareta de madeira nova e 8 pedregulhos.","Get a new wooden pickaxe and 8 cobblestone."),
        extra("short_camp","Acampamento expresso","Express camp",Kind.KIT,"minecraft:furnace=1;minecraft:crafting_table=1","furnace",2,60,1,8,"Consiga uma fornalha e uma bancada novas.","Get a new furnace and crafting table."),
        extra("short_light","Luzes, câmera!","Lights, camera!",Kind.KIT,"minecraft:torch=4;minecraft:stone_pickaxe=1","torch",2,60,1,8,"Consiga 4 tochas e uma picareta de pedra novas.","Get 4 new torches and a stone pickaxe."),
        extra("short_jumps","Dez pulos, um take","Ten jumps, one take",Kind.JUMP,"jump","rabbit_foot",10,30,1,9,"Complete 10 saltos depois do 3, 2, 1.","Complete 10 jumps after 3, 2, 1."),
        extra("short_sprint","Arrancada de 30","Thirty-second dash",Kind.SPRINT,"sprint","leather_boots",25,30,1,9,"Corra 25 blocos usando sprint no chão.","Sprint 25 blocks along the ground."),
        extra("short_escape","Fora do enquadramento","Out of frame",Kind.TRAVEL,"25","compass",25,30,1,9,"Afaste-se 25 blocos da largada, na mesma dimensão.","Get 25 blocks away in the same dimension."),
        extra("short_swim","Take aquático","Water take",Kind.SWIM,"swim","cod",20,60,1,9,"Nade 20 blocos. Comece perto de água.","Swim 20 blocks. Start near water."),
        extra("short_climb","Subida cinematográfica","Climbing shot",Kind.CLIMB,"climb","ladder",10,60,1,9,"Suba 10 blocos em escadas ou vinhas. Prepare o percurso.","Climb 10 blocks on ladders or vines. Prepare the route."),
        extra("short_clean","Take sem arranhões","Flawless take",Kind.NO_DAMAGE,"no_damage","golden_apple",20,60,1,9,"Passe 20 segundos seguidos sem dano. Dano reinicia a sequência.","Last 20 consecutive seconds without damage. Damage resets the streak."),
        extra("short_zombie","Corta, zumbi!","Cut, zombie!",Kind.KILL,"minecraft:zombie","rotten_flesh",1,30,1,10,"Derrote 1 zumbi. Prepare a arena e uma arma antes.","Defeat 1 zombie. Prepare an arena and weapon first."),
        extra("short_spider","Aranha fora de cena","Spider off set",Kind.KILL,"minecraft:spider","string",1,30,1,10,"Derrote 1 aranha. Prepare a arena antes de começar.","Defeat 1 spider. Prepare the arena first."),
        extra("short_slimes","Dupla gelatinosa","Slime double",Kind.KILL,"minecraft:slime","slime_ball",2,30,1,10,"Derrote 2 slimes de qualquer tamanho. Prepare a arena.","Defeat 2 slimes of any size. Prepare the arena."),
        extra("short_skeleton","Duelo de um minuto","One-minute duel",Kind.KILL,"minecraft:skeleton","bone",1,60,1,10,"Derrote 1 esqueleto. Leve equipamento e prepare a arena.","Defeat 1 skeleton. Bring equipment and prepare an arena."),
        extra("short_double","Dobradinha noturna","Night double",Kind.HUNT,"minecraft:zombie=1;minecraft:spider=1","iron_sword",2,60,1,10,"Derrote 1 zumbi e 1 aranha. Prepare os adversários antes.","Defeat 1 zombie and 1 spider. Prepare opponents first."),
        extra("short_archer","Uma flecha final","Final arrow",Kind.RANGED_KILL,"minecraft:zombie","bow",1,60,1,10,"Finalize 1 zumbi com seu projétil. Prepare arco, flechas e arena.","Finish 1 zombie with your projectile. Prepare bow, arrows and arena."));

    /**
     * Scans ALL linearly and returns the first entry whose id equals the argument, comparing
     * case-sensitively. An unknown id yields null, so callers must check the result before use. A
     * null argument also yields null, because String.equals(null) is false.
     */
    public static Challenge find(String id){return ALL.stream().filter(c->c.id().equals(id)).findFirst().orElse(null);}

}
